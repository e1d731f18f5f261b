/*
 * Wraps a single image string that is set through the constructor or setter and read back
 * unchanged.
 */
package lorridor.canteen.user.eneity;

public class imgentity {
    public String getmImgPhoto() {
        return mImgPhoto;
    }

    public void setmImgPhoto(String mImgPhoto) {
        this.mImgPhoto = mImgPhoto;
    }

    public imgentity(String mImgPhoto) {
        this.mImgPhoto = mImgPhoto;
    }

    private String mImgPhoto;
}
