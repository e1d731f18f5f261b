/*
 * Holds one menu dish as a plain value object. The id, image, title, description, monthly sales,
 * stock, likes, discount, original price and purchase count are strings, the price is a double,
 * and there is an int click flag. Each getter and setter reads or replaces one field directly,
 * with no checks or conversion, so callers must parse the string counts and prices themselves.
 */
package lorridor.canteen.user.eneity;

public class DataEntity {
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
    //点赞
    private String mTvFabulous;
    //菜品价钱
    private double mTvMMoney;

    //折扣
    private String mTvDiscount;
    //原价
    private String mTvOriginalPrice;
    //购买数量
    private String mTvBuyNum;

    //是否点击
    private int onclick = 0;

    /**
     * The click flag is not a constructor argument. It starts at 0 and changes only through
     * setOnclick, so a freshly built entity always reads 0 here.
     */
    public int getOnclick() {
        return onclick;
    }

    public void setOnclick(int onclick) {
        this.onclick = onclick;
    }

    /**
     * Takes eleven values in the order the fields are declared and stores each one unchanged,
     * nulls included. The price is the only double among them, between the like count and the
     * discount, so a String passed in that slot fails to compile.
     */
    public DataEntity(String mID, String mImg, String mTitle, String mTvIntroduce, String mTvSalesVolume, String mTvStock, String mTvFabulous, double mTvMMoney, String mTvDiscount, String mTvOriginalPrice, String mTvBuyNum) {
        this.mID = mID;
        this.mImg = mImg;
        this.mTitle = mTitle;
        this.mTvIntroduce = mTvIntroduce;
        this.mTvSalesVolume = mTvSalesVolume;
        this.mTvStock = mTvStock;
        this.mTvFabulous = mTvFabulous;
        this.mTvMMoney = mTvMMoney;
        this.mTvDiscount = mTvDiscount;
        this.mTvOriginalPrice = mTvOriginalPrice;
        this.mTvBuyNum = mTvBuyNum;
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

    public String getmTvFabulous() {
        return mTvFabulous;
    }

    public void setmTvFabulous(String mTvFabulous) {
        this.mTvFabulous = mTvFabulous;
    }

    /**
     * The price is kept as a double, while the discount and original price stay strings.
     * Arithmetic can use this value directly, but the other two need parsing first.
     */
    public double getmTvMMoney() {
        return mTvMMoney;
    }

    public void setmTvMMoney(double mTvMMoney) {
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
