/*
 * Holds one order as plain mutable data: header strings for ids, canteen, type, meal number,
 * amounts, times, packaging flag and remark, plus two line-item lists (OrderDetail for canteen
 * dishes, SupermarketOrderDetail for supermarket goods). Five constructors each fill a different
 * subset of fields, and whatever a constructor skips keeps its Java default, so a getter may
 * return null, 0.0 or false depending on which constructor built the object. No method computes
 * anything: every getter returns its field and every setter overwrites it. Lists are stored and
 * returned by reference, so edits made through a returned list show up in the entity.
 */
package lorridor.canteen.user.eneity;

import java.util.ArrayList;
import java.util.List;

/**
 * Amounts are kept as strings except packingPrice, which is a double, so any arithmetic on them
 * needs the caller to parse them first.
 */
public class order_ordering_entity {
    private String mID;
    private String mCanteen;
    /**
     * 已有的食堂订单编号
     */
    private String mOrderCode;
    /**
     * 已有的食堂订单时间
     */
    private String mTime;
    /**
     * 超市订单编号
     */
    private String mSuperMarketOrderCode;
    /**
     * 订单类型
     */
    private String mOrdertype;
    /**
     * 订单餐次
     */
    private String mMealNumber;
    /**
     * 是否用餐
     */
    private String mIsHaveMeals;
    /**
     * 已有的食堂实际支付
     */
    private String mBuyMoney;
    /**
     * The four meal end times are set only by the first constructor; objects built any other way
     * hold null here until the matching setter runs.
     */
    private String breakfastEndAt;
    private String lunchEndAt;
    private String dinnerEndAt;
    private String supperEndAt;
    /**
     * Only the first constructor sets this; otherwise it stays 0.0, which reads the same as a real
     * zero packing charge.
     */
    private double packingPrice;

    /**
     * Every constructor replaces this initial empty list with the caller's list, so passing null
     * to any constructor makes getmListData return null.
     */
    private List<OrderDetail> mListData = new ArrayList<>();
    /**
     * Only the cross-border constructor assigns this list; objects from the other four keep this
     * empty ArrayList, so the getter returns an empty list rather than null for them.
     */
    private List<SupermarketOrderDetail> mSupermarketListData = new ArrayList<>();
    /**
     * Set only by the first and third constructors.
     */
    private String mTvNum;
    /**
     * qrCode, is_package and remaek are filled only by the first constructor and the takeaway
     * constructor; the other three leave them null.
     */
    private String qrCode;
    private String is_package;
    private String remaek;

    public String getIs_package() {
        return is_package;
    }

    public void setIs_package(String is_package) {
        this.is_package = is_package;
    }

    /**
     * 已有的食堂订单
     */
    public order_ordering_entity(String mID, String mCanteen, String mOrderCode, String mOrdertype,
                                 String mMealNumber, String mIsHaveMeals, String mBuyMoney, String mTime, String breakfastEndAt, String lunchEndAt, String dinnerEndAt, String supperEndAt, double packingPrice,
                                 String mTvNum, List<OrderDetail> mListData, String qrCode, String isPack, String remaek) {
        // Fills every header field except mSuperMarketOrderCode, status and the cross-border group
        // fields. The isPack argument lands in is_package. mSupermarketListData stays the empty
        // list.
        this.mID = mID;
        this.mCanteen = mCanteen;
        this.mOrderCode = mOrderCode;
        this.mOrdertype = mOrdertype;
        this.mMealNumber = mMealNumber;
        this.mIsHaveMeals = mIsHaveMeals;
        this.mBuyMoney = mBuyMoney;
        this.mTime = mTime;
        this.breakfastEndAt = breakfastEndAt;
        this.lunchEndAt = lunchEndAt;
        this.dinnerEndAt = dinnerEndAt;
        this.supperEndAt = supperEndAt;
        this.mListData = mListData;
        this.packingPrice = packingPrice;
        this.mTvNum = mTvNum;
        this.qrCode = qrCode;
        this.is_package = isPack;
        this.remaek = remaek;
    }

    /**
     * 待取餐订单
     */
    public order_ordering_entity(String mID, String mCanteen, String mOrderCode, String mOrdertype,
                                 String mMealNumber, String mIsHaveMeals, String mBuyMoney, List<OrderDetail> mListData) {
        // Minimal form. It leaves mTime, mTvNum, the meal end times, qrCode, is_package and remaek
        // null, and packingPrice at 0.0.
        this.mID = mID;
        this.mCanteen = mCanteen;
        this.mOrderCode = mOrderCode;
        this.mOrdertype = mOrdertype;
        this.mMealNumber = mMealNumber;
        this.mIsHaveMeals = mIsHaveMeals;
        this.mBuyMoney = mBuyMoney;
        this.mListData = mListData;
    }

    /**
     * 已有的食堂订单
     */
    public order_ordering_entity(String mID, String mCanteen, String mOrderCode, String mOrdertype,
                                 String mMealNumber, String mIsHaveMeals, String mBuyMoney, List<OrderDetail> mListData, String mTime, String mTvNum) {
        // Same as the minimal form plus mTime and mTvNum. Those are adjacent String parameters
        // after the list, so swapped arguments still compile and each value lands in the other
        // field.
        this.mID = mID;
        this.mCanteen = mCanteen;
        this.mOrderCode = mOrderCode;
        this.mOrdertype = mOrdertype;
        this.mMealNumber = mMealNumber;
        this.mIsHaveMeals = mIsHaveMeals;
        this.mBuyMoney = mBuyMoney;
        this.mListData = mListData;
        this.mTvNum = mTvNum;
        this.mTime = mTime;
    }

    /**
     * 待就餐的外卖
     */
    public order_ordering_entity(String mID, String mCanteen, String mOrderCode, String mOrdertype,
                                 String mMealNumber, String mBuyMoney, List<OrderDetail> mListData, String qrCode, String mTime, String pack, String remaek) {
        // There is no mIsHaveMeals parameter here, so that field stays null. mBuyMoney follows
        // mMealNumber directly, unlike the other constructors, so an argument list copied from
        // another constructor's call shifts every later value by one.
        this.mID = mID;
        this.mCanteen = mCanteen;
        this.mOrderCode = mOrderCode;
        this.mOrdertype = mOrdertype;
        this.mMealNumber = mMealNumber;
        this.mBuyMoney = mBuyMoney;
        this.mListData = mListData;
        this.qrCode = qrCode;
        this.mTime = mTime;
        this.is_package = pack;
        this.remaek = remaek;
    }

    /**
     * 已有的食堂订单   --  跨境团
     */
    public order_ordering_entity(String mID, String mOrderCode, String mOrdertype, String mMealNumber,
                                 String mIsHaveMeals, String mBuyMoney, List<OrderDetail> mListData, String mInternationalGroupName, String mInternationalGroupOrderTime, String mInternationalGroupOrderNum, String mInternationalGroupMoney, String mInternationalGroupBuyMoney,
                                 List<SupermarketOrderDetail> mSupermarketListData) {
        // Leaves mCanteen, mTime, mTvNum, qrCode, is_package, remaek and the meal end times null.
        // The five group fields can be assigned here although they are declared further down,
        // because Java field declarations cover the whole class.
        this.mID = mID;
        this.mOrderCode = mOrderCode;
        this.mOrdertype = mOrdertype;
        this.mMealNumber = mMealNumber;
        this.mIsHaveMeals = mIsHaveMeals;
        this.mBuyMoney = mBuyMoney;
        this.mListData = mListData;
        this.mInternationalGroupName = mInternationalGroupName;
        this.mInternationalGroupOrderTime = mInternationalGroupOrderTime;
        this.mInternationalGroupOrderNum = mInternationalGroupOrderNum;
        this.mInternationalGroupMoney = mInternationalGroupMoney;
        this.mInternationalGroupBuyMoney = mInternationalGroupBuyMoney;
        this.mSupermarketListData = mSupermarketListData;
    }

    /**
     * No constructor sets status and no other method reads it, so it is false until setStatus is
     * called.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * 是否取餐展开
     */
    private boolean status;

    /**
     * 保税仓名
     */
    private String mInternationalGroupName;
    /**
     * 保税仓下单时间
     */
    private String mInternationalGroupOrderTime;
    /**
     * 保税仓订单编号
     */
    private String mInternationalGroupOrderNum;
    /**
     * 保税仓订单价格
     */
    private String mInternationalGroupMoney;
    /**
     * 保税仓订单实际付款价格
     */
    private String mInternationalGroupBuyMoney;

    public String getmSuperMarketOrderTime() {
        return mSuperMarketOrderCode;
    }

    public void setmSuperMarketOrderCode(String mSuperMarketOrderCode) {
        this.mSuperMarketOrderCode = mSuperMarketOrderCode;
    }

    public String getmInternationalGroupName() {
        return mInternationalGroupName;
    }

    public void setmInternationalGroupName(String mInternationalGroupName) {
        this.mInternationalGroupName = mInternationalGroupName;
    }

    public String getmInternationalGroupOrderTime() {
        return mInternationalGroupOrderTime;
    }

    public void setmInternationalGroupOrderTime(String mInternationalGroupOrderTime) {
        this.mInternationalGroupOrderTime = mInternationalGroupOrderTime;
    }

    public String getmInternationalGroupOrderNum() {
        return mInternationalGroupOrderNum;
    }

    public void setmInternationalGroupOrderNum(String mInternationalGroupOrderNum) {
        this.mInternationalGroupOrderNum = mInternationalGroupOrderNum;
    }

    public String getmInternationalGroupMoney() {
        return mInternationalGroupMoney;
    }

    public void setmInternationalGroupMoney(String mInternationalGroupMoney) {
        this.mInternationalGroupMoney = mInternationalGroupMoney;
    }

    public String getmInternationalGroupBuyMoney() {
        return mInternationalGroupBuyMoney;
    }

    public void setmInternationalGroupBuyMoney(String mInternationalGroupBuyMoney) {
        this.mInternationalGroupBuyMoney = mInternationalGroupBuyMoney;
    }

    public List<SupermarketOrderDetail> getmSupermarketListData() {
        return mSupermarketListData;
    }

    /**
     * Replaces the stored reference outright; passing null here makes the getter return null
     * instead of the default empty list.
     */
    public void setmSupermarketListData(List<SupermarketOrderDetail> mSupermarketListData) {
        this.mSupermarketListData = mSupermarketListData;
    }

    public String getBreakfastEndAt() {
        return breakfastEndAt;
    }

    public void setBreakfastEndAt(String breakfastEndAt) {
        this.breakfastEndAt = breakfastEndAt;
    }

    public String getLunchEndAt() {
        return lunchEndAt;
    }

    public void setLunchEndAt(String lunchEndAt) {
        this.lunchEndAt = lunchEndAt;
    }

    public String getDinnerEndAt() {
        return dinnerEndAt;
    }

    public void setDinnerEndAt(String dinnerEndAt) {
        this.dinnerEndAt = dinnerEndAt;
    }

    public String getSupperEndAt() {
        return supperEndAt;
    }

    public void setSupperEndAt(String supperEndAt) {
        this.supperEndAt = supperEndAt;
    }

    public double getPackingPrice() {
        return packingPrice;
    }

    public void setPackingPrice(double packingPrice) {
        this.packingPrice = packingPrice;
    }

    public String getmCanteen() {
        return mCanteen;
    }

    public void setmCanteen(String mCanteen) {
        this.mCanteen = mCanteen;
    }

    /**
     * No constructor takes this value, so it is null unless setmSuperMarketOrderCode has been
     * called.
     */
    public String getmSuperMarketOrderCode() {
        return mSuperMarketOrderCode;
    }

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }

    public String getmTvNum() {
        return mTvNum;
    }

    public void setmTvNum(String mTvNum) {
        this.mTvNum = mTvNum;
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getmOrderCode() {
        return mOrderCode;
    }

    public void setmOrderCode(String mOrderCode) {
        this.mOrderCode = mOrderCode;
    }

    public String getmOrdertype() {
        return mOrdertype;
    }

    public void setmOrdertype(String mOrdertype) {
        this.mOrdertype = mOrdertype;
    }

    public String getmMealNumber() {
        return mMealNumber;
    }

    public void setmMealNumber(String mMealNumber) {
        this.mMealNumber = mMealNumber;
    }

    public String getmIsHaveMeals() {
        return mIsHaveMeals;
    }

    public void setmIsHaveMeals(String mIsHaveMeals) {
        this.mIsHaveMeals = mIsHaveMeals;
    }

    public String getmBuyMoney() {
        return mBuyMoney;
    }

    public void setmBuyMoney(String mBuyMoney) {
        this.mBuyMoney = mBuyMoney;
    }

    public List<OrderDetail> getmListData() {
        return mListData;
    }

    /**
     * The given list becomes the entity's list itself, so later changes by the caller to that list
     * are seen through getmListData.
     */
    public void setmListData(List<OrderDetail> mListData) {
        this.mListData = mListData;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getRemaek() {
        return remaek;
    }

    public void setRemaek(String remaek) {
        this.remaek = remaek;
    }

    /**
     * One canteen line item: a name pair, a quantity and a paid amount, all held as strings with
     * no parsing or validation.
     */
    public static class OrderDetail {

        private String mFoundName;
        private String mName;
        /**
         * 已有的食堂购买量
         */
        private String mBuyNum;
        /**
         * 已有的食堂菜品实际支付
         */
        private String mBuyMoney;

        /**
         * Four-argument form that fills every field of the item.
         */
        public OrderDetail(String mFoundName, String mName, String mBuyNum, String mBuyMoney) {
            this.mFoundName = mFoundName;
            this.mName = mName;
            this.mBuyNum = mBuyNum;
            this.mBuyMoney = mBuyMoney;
        }

        /**
         * This form has no mName parameter, so items built this way return null from getmName.
         */
        public OrderDetail(String mFoundName, String mBuyNum, String mBuyMoney) {
            this.mFoundName = mFoundName;
            this.mBuyNum = mBuyNum;
            this.mBuyMoney = mBuyMoney;
        }

        public String getmFoundName() {
            return mFoundName;
        }

        public void setmFoundName(String mFoundName) {
            this.mFoundName = mFoundName;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }

        public String getmBuyNum() {
            return mBuyNum;
        }

        public void setmBuyNum(String mBuyNum) {
            this.mBuyNum = mBuyNum;
        }

        public String getmBuyMoney() {
            return mBuyMoney;
        }

        public void setmBuyMoney(String mBuyMoney) {
            this.mBuyMoney = mBuyMoney;
        }
    }

    /**
     * 超市订单明细
     */
    public static class SupermarketOrderDetail {


        private String mSupermarketFoundName;
        private String mSupermarketName;
        /**
         * 已有的超市商品实际购买量
         */
        private String mSupermarketBuyNum;
        /**
         * 已有的超市商品实际支付
         */
        private String mSupermarketBuyMoney;

        /**
         * The only constructor. It copies all four values as given without any check, so any of
         * them may be null.
         */
        public SupermarketOrderDetail(String mSupermarketFoundName, String mSupermarketName, String mSupermarketBuyNum, String mSupermarketBuyMoney) {
            this.mSupermarketFoundName = mSupermarketFoundName;
            this.mSupermarketName = mSupermarketName;
            this.mSupermarketBuyNum = mSupermarketBuyNum;
            this.mSupermarketBuyMoney = mSupermarketBuyMoney;
        }

        public String getmSupermarketFoundName() {
            return mSupermarketFoundName;
        }

        public void setmSupermarketFoundName(String mSupermarketFoundName) {
            this.mSupermarketFoundName = mSupermarketFoundName;
        }

        public String getmSupermarketName() {
            return mSupermarketName;
        }

        public void setmSupermarketName(String mSupermarketName) {
            this.mSupermarketName = mSupermarketName;
        }

        public String getmSupermarketBuyNum() {
            return mSupermarketBuyNum;
        }

        public void setmSupermarketBuyNum(String mSupermarketBuyNum) {
            this.mSupermarketBuyNum = mSupermarketBuyNum;
        }

        public String getmSupermarketBuyMoney() {
            return mSupermarketBuyMoney;
        }

        public void setmSupermarketBuyMoney(String mSupermarketBuyMoney) {
            this.mSupermarketBuyMoney = mSupermarketBuyMoney;
        }
    }
}
