/*
 * Groups DataEntity1 items under one title and presents them as a flat sequence whose first slot
 * is the title itself. size counts the title plus each item, and getItem maps a flat position back
 * to either the title String or a DataEntity1, so both must be used with the same indexing. The
 * nested DataEntity1 holds one dish with its header id and name, prices as doubles, and per-item
 * state such as a click flag, count and total.
 */
package lorridor.canteen.user.eneity;

import java.util.ArrayList;
import java.util.List;

public class TypeEntity {

    private String title;

    /**
     * Holds either a fresh ArrayList from the title-only constructor or the caller's own list
     * reference, stored as is. In the second case, later changes made through either reference are
     * visible to both.
     */
    private List<DataEntity1> mList;

    private int mHeaderId;
    /**
     * Starts at 0 and is set by no constructor; only setmIsRefresh changes it.
     */
    private int mIsRefresh = 0;

    public TypeEntity(String title) {
        this.title = title;
        mList = new ArrayList<DataEntity1>();
    }

    /**
     * If mList is null, addItem, size and getItem past position 0 all throw NullPointerException.
     */
    public TypeEntity(String title, List<DataEntity1> mList) {
        this.title = title;
        this.mList = mList;
    }

    public void addItem(DataEntity1 data) {
        mList.add(data);
    }

    /**
     * Position 0 returns the title; any other position p returns mList.get(p - 1). With three
     * items, positions 0 to 3 are valid: 0 gives the title and 3 gives the item at list index 2.
     * Position 4 or any negative position throws IndexOutOfBoundsException from the list. The
     * result is an Object, so callers must cast it according to the position.
     */
    public Object getItem(int position) {
        return position == 0 ? title : mList.get(position - 1);
    }

    /**
     * Adds one for the title slot, so an empty group reports 1 and getItem(0) still works.
     */
    public int size() {
        return mList.size() + 1;
    }

    public String getTitle() {
        return title;
    }

    public int getmHeaderId() {
        return mHeaderId;
    }

    public void setmHeaderId(int mHeaderId) {
        this.mHeaderId = mHeaderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataEntity1> getmList() {
        return mList;
    }

    /**
     * Replaces the list reference, which immediately changes what size and getItem report.
     */
    public void setmList(List<DataEntity1> mList) {
        this.mList = mList;
    }

    public int getmIsRefresh() {
        return mIsRefresh;
    }

    public void setmIsRefresh(int mIsRefresh) {
        this.mIsRefresh = mIsRefresh;
    }

    /**
     * One dish within a group. Unlike the top-level DataEntity, its discount and original price
     * are doubles. It also adds header, type, is_infinite, food id, count and total fields.
     */
    public static class DataEntity1 {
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
        private double mTvDiscount;
        //原价
        private double mTvOriginalPrice;
        //购买数量
        private String mTvBuyNum;

        //是否点击
        private int onclick = 0;

        //头部ID
        private int mHeaderId;

        //头部名称
        public String HeaderName;

        //类型
        private String mType;

        private String is_infinite;

        //餐品id
        private String menu_food_id;

        /**
         * Starts at 0 and is not a constructor argument. Only setmTotalMoney changes it, so it
         * holds whatever total a caller last stored, not a value computed here.
         */
        private double mTotalMoney =0;

        public String getMenu_food_id() {
            return menu_food_id;
        }

        public void setMenu_food_id(String menu_food_id) {
            this.menu_food_id = menu_food_id;
        }

        public double getmTotalMoney() {
            return mTotalMoney;
        }

        public void setmTotalMoney(double mTotalMoney) {
            this.mTotalMoney = mTotalMoney;
        }

        public String getmType() {
            return mType;
        }

        public String getIs_infinite() {
            return is_infinite;
        }

        public void setIs_infinite(String is_infinite) {
            this.is_infinite = is_infinite;
        }

        public void setmType(String mType) {
            this.mType = mType;
        }

        /**
         * Declared among the methods, but still a field. It starts at 0 and changes only through
         * setCount.
         */
        private int count = 0;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getOnclick() {
            return onclick;
        }

        public int getmHeaderId() {
            return mHeaderId;
        }

        public void setmHeaderId(int mHeaderId) {
            this.mHeaderId = mHeaderId;
        }

        public String getHeaderName() {
            return HeaderName;
        }

        public void setHeaderName(String headerName) {
            HeaderName = headerName;
        }

        public void setOnclick(int onclick) {
            this.onclick = onclick;
        }

        /**
         * Takes the header id and header name first, then the dish fields in declaration order,
         * then type, is_infinite and menu_food_id. onclick, count and mTotalMoney are left at 0.
         * mID and menu_food_id are stored separately, so they may hold different values.
         */
        public DataEntity1(int mHeaderId, String HeaderName, String mID, String mImg, String mTitle, String mTvIntroduce, String mTvSalesVolume, String mTvStock, String mTvFabulous, double mTvMMoney, double mTvDiscount, double mTvOriginalPrice, String mTvBuyNum,String mType,String is_infinite,String menu_food_id ) {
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
            this.mHeaderId = mHeaderId;
            this.HeaderName = HeaderName;
            this.mType = mType;
            this.is_infinite = is_infinite;
            this.menu_food_id = menu_food_id;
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

        public double getmTvMMoney() {
            return mTvMMoney;
        }

        public void setmTvMMoney(double mTvMMoney) {
            this.mTvMMoney = mTvMMoney;
        }

        public double getmTvDiscount() {
            return mTvDiscount;
        }

        public void setmTvDiscount(double mTvDiscount) {
            this.mTvDiscount = mTvDiscount;
        }

        public double getmTvOriginalPrice() {
            return mTvOriginalPrice;
        }

        public void setmTvOriginalPrice(double mTvOriginalPrice) {
            this.mTvOriginalPrice = mTvOriginalPrice;
        }

        public String getmTvBuyNum() {
            return mTvBuyNum;
        }

        public void setmTvBuyNum(String mTvBuyNum) {
            this.mTvBuyNum = mTvBuyNum;
        }
    }
}
