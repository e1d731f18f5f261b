/*
 * Product item for the shop and cart. Fixed details such as name, stock and picture come from the
 * constructor, while price, money, buyNumber and mIsShow can be changed later. It is Serializable,
 * so it can be put into an Intent or a Bundle. Prices, stock and sales are kept as strings.
 */
package lorridor.canteen.user.eneity;

import java.io.Serializable;

/**
 * 超市商品（购物车条目）
 */
public class ShopProductEntity implements Serializable {
    // 商品Id
    private String id;
    // 商品名称
    private String goods;
    // 原价
    private String price;
    // 简介
    private String address;
    // 折扣
    private String discount;
    // 单价（折后价）
    private String money;
    // 库存
    private String stock;
    // 销量
    private String saleNumbers;
    // 图片
    private String picture;
    // 购买数量
    private int buyNumber = 0;
    // 是否显示减号和数量
    private boolean mIsShow = false;

    /**
     * Takes every string field; buyNumber starts at 0 and mIsShow at false.
     */
    public ShopProductEntity(String id, String goods, String price, String address, String discount, String money,
                             String stock, String saleNumbers, String picture) {
        this.id = id;
        this.goods = goods;
        this.price = price;
        this.address = address;
        this.discount = discount;
        this.money = money;
        this.stock = stock;
        this.saleNumbers = saleNumbers;
        this.picture = picture;
    }

    public String getId() {
        return id;
    }

    public String getGoods() {
        return goods;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStock() {
        return stock;
    }

    public String getSaleNumbers() {
        return saleNumbers;
    }

    public String getPicture() {
        return picture;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    /**
     * The value is stored as given, with no range check.
     */
    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public boolean ismIsShow() {
        return mIsShow;
    }

    public void setmIsShow(boolean mIsShow) {
        this.mIsShow = mIsShow;
    }
}
