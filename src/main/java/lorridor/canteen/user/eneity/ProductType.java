/*
 * Groups a category name with its list of ShopProductEntity items, plus a createtime string; every
 * field has a getter and a setter.
 */
package lorridor.canteen.user.eneity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类：分类名称和该分类下的商品
 */
public class ProductType {
    // 分类名称
    private String type;
    // 分类下的商品
    private List<ShopProductEntity> product = new ArrayList<>();
    // 是否打折（is_discount）
    private String createtime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Starts as an empty list, so it stays non-null unless setProduct is given null.
     */
    public List<ShopProductEntity> getProduct() {
        return product;
    }

    public void setProduct(List<ShopProductEntity> product) {
        this.product = product;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
