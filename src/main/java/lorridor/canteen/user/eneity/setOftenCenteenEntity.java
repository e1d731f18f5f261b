/*
 * Holds one record keyed by mId with a title, an mSetOften string, address, district, default
 * flag, an int selection marker and province, city and district ids. Three constructors fill
 * growing subsets of these fields, and the getters and setters only read and overwrite them.
 */
package lorridor.canteen.user.eneity;

public class setOftenCenteenEntity {

    /**
     * 是否选中
     */
    private int mIsChoice = 0;

    private String mId;
    private String mTitle;
    private String mSetOften;
    private String mAddreaa;
    private String mIsDefault;
    private String district;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    /**
     * These start as empty strings, not null. Field initializers run before any constructor body
     * even when written below the methods, so the first two constructors leave them as "" and the
     * nine-argument one overwrites them, possibly with null.
     */
    private String city_id="";
    private String district_id="";
    private String province_id="";

    /**
     * Shortest form. Address, district and mIsDefault stay null.
     */
    public setOftenCenteenEntity(String mId, String mTitle, String mSetOften) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.mSetOften = mSetOften;
    }

    /**
     * Takes the selection marker. mIsDefault and district stay null, and the region ids stay "".
     */
    public setOftenCenteenEntity(String mId, String mTitle, String mSetOften, String mAddreaa, int mIsChoice) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.mSetOften = mSetOften;
        this.mAddreaa = mAddreaa;
        this.mIsChoice = mIsChoice;
    }

    /**
     * Does not take mIsChoice, so it stays 0. district comes before mIsDefault, and the last three
     * strings are city, district and province ids in that order; all are Strings, so misordered
     * arguments compile silently.
     */
    public setOftenCenteenEntity(String mId, String mTitle, String mSetOften, String mAddreaa, String district,
                                 String mIsDefault, String city_id, String district_id, String province_id) {
        this.mId = mId;
        this.mTitle = mTitle;
        this.mSetOften = mSetOften;
        this.mAddreaa = mAddreaa;
        this.mIsDefault = mIsDefault;
        this.district = district;
        this.city_id = city_id;
        this.district_id = district_id;
        this.province_id = province_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getmIsDefault() {
        return mIsDefault;
    }

    public void setmIsDefault(String mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

    public String getmAddreaa() {
        return mAddreaa;
    }

    public void setmAddreaa(String mAddreaa) {
        this.mAddreaa = mAddreaa;
    }

    public int getmIsChoice() {
        return mIsChoice;
    }

    public void setmIsChoice(int mIsChoice) {
        this.mIsChoice = mIsChoice;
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

    public String getmSetOften() {
        return mSetOften;
    }

    public void setmSetOften(String mSetOften) {
        this.mSetOften = mSetOften;
    }
}
