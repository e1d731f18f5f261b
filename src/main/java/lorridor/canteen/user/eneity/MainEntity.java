/*
 * Holds one menu dish for display as a plain value object in which every field, the price
 * included, is a String. It has the same fields as DataEntity except that it has no like count and
 * no click flag. Each getter and setter reads or replaces one field directly, without validation
 * or conversion.
 */
package lorridor.canteen.user.eneity;

public class MainEntity{
    // 餐品Id
    private String mID;
    // 图片Id
    private String mImg;
    // 餐品标题
    private String mTitle;
    //菜品介绍
    private String mTvIntroduce;

    //月售
    private String mTvSalesVolume;
    //库存
    private String mTvStock;
    //菜品价钱
    private String mTvMMoney;

    //折扣
    private String mTvDiscount;
    //原价
    private String mTvOriginalPrice;
    //购买数量
    private String mTvBuyNum;

    /**
     * Takes nine values in field order and stores each one unchanged. The purchase count is not a
     * parameter, so it stays null until setmTvBuyNum is called, and getmTvBuyNum on a new object
     * returns null.
     */
    public MainEntity(String mID, String mImg, String mTitle, String mTvIntroduce, String mTvSalesVolume, String mTvStock, String mTvMMoney, String mTvDiscount, String mTvOriginalPrice) {
        this.mID = mID;
        this.mImg = mImg;
        this.mTitle = mTitle;
        this.mTvIntroduce = mTvIntroduce;
        this.mTvSalesVolume = mTvSalesVolume;
        this.mTvStock = mTvStock;
        this.mTvMMoney = mTvMMoney;
        this.mTvDiscount = mTvDiscount;
        this.mTvOriginalPrice = mTvOriginalPrice;

    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getmImg() {
        return mImg;
    }

    public void setmImg(String mImg) {
        this.mImg = mImg;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmTvIntroduce() {
        return mTvIntroduce;
    }

    public void setmTvIntroduce(String mTvIntroduce) {
        this.mTvIntroduce = mTvIntroduce;
    }

    public String getmTvSalesVolume() {
        return mTvSalesVolume;
    }

    public void setmTvSalesVolume(String mTvSalesVolume) {
        this.mTvSalesVolume = mTvSalesVolume;
    }

    public String getmTvStock() {
        return mTvStock;
    }

    public void setmTvStock(String mTvStock) {
        this.mTvStock = mTvStock;
    }

    /**
     * Unlike DataEntity, the price comes back as a String. Any sum or comparison needs parsing
     * first, and a non-numeric value makes Double.parseDouble throw NumberFormatException.
     */
    public String getmTvMMoney() {
        return mTvMMoney;
    }

    public void setmTvMMoney(String mTvMMoney) {
        this.mTvMMoney = mTvMMoney;
    }

    public String getmTvDiscount() {
        return mTvDiscount;
    }

    public void setmTvDiscount(String mTvDiscount) {
        this.mTvDiscount = mTvDiscount;
    }

    public String getmTvOriginalPrice() {
        return mTvOriginalPrice;
    }

    public void setmTvOriginalPrice(String mTvOriginalPrice) {
        this.mTvOriginalPrice = mTvOriginalPrice;
    }

    public String getmTvBuyNum() {
        return mTvBuyNum;
    }

    public void setmTvBuyNum(String mTvBuyNum) {
        this.mTvBuyNum = mTvBuyNum;
    }
}
