/*
 * Holds one line of an order: quantity, name, position, money, id, a boolean flag, a like count
 * and two type strings. The single constructor sets all nine fields, and each accessor reads or
 * writes one field directly.
 */
package lorridor.canteen.user.eneity;

public class OrderOrderEntity {
    // 数量
    private int mNum;
    // 餐标题
    private String mName;
    // 餐编号
    private int mPosition;
    //价格
    private double mMoney;
    // 餐品Id
    private String mID;
    private boolean mIsLikeTwo = false;
    //Fabulous 点赞
    private String Fabulous;
    //daleta 类型
    private String daleta;
    //type 类型
    private String type;

    /**
     * The parameter order differs from the field order. Id, name and quantity come first, then
     * money before position, so callers must follow this signature rather than the field list.
     */
    public OrderOrderEntity(String mID, String mName, int mNum, double money, int position, boolean mIsLikeTwo, String Fabulous,String daleta,String type) {
        this.mID = mID;
        this.mName = mName;
        this.mPosition = position;
        this.mMoney = money;
        this.mNum = mNum;
        this.mIsLikeTwo = mIsLikeTwo;
        this.Fabulous = Fabulous;
        this.daleta = daleta;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDaleta() {
        return daleta;
    }

    public void setDaleta(String daleta) {
        this.daleta = daleta;
    }

    public String getFabulous() {
        return Fabulous;
    }

    /**
     * The parameter name differs from the capitalised field only in case, so the plain assignment
     * reaches the field without this.
     */
    public void setFabulous(String fabulous) {
        Fabulous = fabulous;
    }

    /**
     * Named ismIsLikeTwo because the boolean getter prefix is is followed by the field name.
     */
    public boolean ismIsLikeTwo() {
        return mIsLikeTwo;
    }

    public void setmIsLikeTwo(boolean mIsLikeTwo) {
        this.mIsLikeTwo = mIsLikeTwo;
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public int getmNum() {
        return mNum;
    }

    public void setmNum(int mNum) {
        this.mNum = mNum;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public double getmMoney() {
        return mMoney;
    }

    public void setmMoney(double mMoney) {
        this.mMoney = mMoney;
    }
}
