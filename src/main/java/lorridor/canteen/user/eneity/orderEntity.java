/*
 * Holds one order item with an id, num, an int mImg and a name, plus two counters. The constructor
 * sets the first four; count and mCountNum start at 0 and change only through their setters.
 */
package lorridor.canteen.user.eneity;

public class orderEntity {
    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    private String mId;

    private int num;

    /**
     * Stored as an int here, while the other entities in this package keep mImg as a String.
     */
    private int mImg;

    private String name;

    public int getmCountNum() {
        return mCountNum;
    }

    public void setmCountNum(int mCountNum) {
        this.mCountNum = mCountNum;
    }

    private int mCountNum = 0;

    public orderEntity(String mId, int num, int mImg, String name) {
        this.mId = mId;
        this.num = num;
        this.mImg = mImg;
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getmImg() {
        return mImg;
    }

    public void setmImg(int mImg) {
        this.mImg = mImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
