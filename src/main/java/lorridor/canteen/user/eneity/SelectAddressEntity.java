/*
 * Holds one address choice as five strings: name, address id, address, phone and full address.
 */
package lorridor.canteen.user.eneity;

public class SelectAddressEntity {
    private String mName;
    private String mAddressId;
    private String mAddress;
    private String mPhone;
    private String mFullAddress;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmAddressId() {
        return mAddressId;
    }

    public void setmAddressId(String mAddressId) {
        this.mAddressId = mAddressId;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmPhone() {
        return mPhone;
    }

    public void setmPhone(String mPhone) {
        this.mPhone = mPhone;
    }

    public String getmFullAddress() {
        return mFullAddress;
    }

    public void setmFullAddress(String mFullAddress) {
        this.mFullAddress = mFullAddress;
    }

    /**
     * Stores all five arguments unchanged, in the order name, address id, address, phone, full
     * address. All of them are Strings, so swapped arguments compile but mix up the fields, for
     * example putting a phone number in the address.
     */
    public SelectAddressEntity(String mName, String mAddressId, String mAddress, String mPhone, String mFullAddress) {

        this.mName = mName;
        this.mAddressId = mAddressId;
        this.mAddress = mAddress;
        this.mPhone = mPhone;
        this.mFullAddress = mFullAddress;
    }
}
