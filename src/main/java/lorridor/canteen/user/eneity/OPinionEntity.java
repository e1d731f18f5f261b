/*
 * Serializable record of one item: id, title, quantity, money, position, type, and three int state
 * fields. Three constructors fill different subsets and leave the rest at Java defaults. toString
 * prints all nine fields.
 */
package lorridor.canteen.user.eneity;

import java.io.Serializable;

public class OPinionEntity implements Serializable {

    private String mId;
    private String mTitle;
    private int num;
    private double money;
    private int mPosition;
    private String type;
    /**
     * Starts at 11111 rather than 0. Like mBuyNum and mIsClick below, no constructor sets it, only
     * its setter.
     */
    private int mClick = 11111;
    private int mBuyNum = 0;
    private int mIsClick = 0;

    /**
     * Sets only id and title. num, money and position stay 0 and type stays null, so getType
     * returns null for objects built this way.
     */
    public OPinionEntity(String mId, String mTitle) {
        this.mId = mId;
        this.mTitle = mTitle;
    }
    public OPinionEntity(String mId, String mTitle, int num, double money, int position,String type) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.num = num;
        this.money = money;
        this.mPosition =position;
        this.type =type;
    }

    /**
     * Sets id, title, quantity and position; money stays 0.0 and type stays null.
     */
    public OPinionEntity(String mId, String mTitle, int num, int position) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.num = num;
        this.mPosition =position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getmClick() {
        return mClick;
    }

    public void setmClick(int mClick) {
        this.mClick = mClick;
    }

    public int getmBuyNum() {
        return mBuyNum;
    }

    public void setmBuyNum(int mBuyNum) {
        this.mBuyNum = mBuyNum;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getmIsClick() {
        return mIsClick;
    }

    public void setmIsClick(int mIsClick) {
        this.mIsClick = mIsClick;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Renders every field, with null fields printed as the text null, in the form
     * OPinionEntity{mId='a', mTitle='b', num=2, ...}.
     */
    @Override
    public String toString() {
        return "OPinionEntity{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", num=" + num +
                ", money=" + money +
                ", mPosition=" + mPosition +
                ", type='" + type + '\'' +
                ", mClick=" + mClick +
                ", mBuyNum=" + mBuyNum +
                ", mIsClick=" + mIsClick +
                '}';
    }
}
