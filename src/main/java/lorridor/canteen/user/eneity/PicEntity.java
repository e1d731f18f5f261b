/*
 * Holds a picture's file path together with its Bitmap; the constructor fixes both and exposes
 * them read-only.
 */
package lorridor.canteen.user.eneity;

import android.graphics.Bitmap;

/**
 * 已选图片：保存后的本地路径和缩放后的图片
 */
public class PicEntity {
    private String path;
    private Bitmap bitmap;

    public PicEntity(String path, Bitmap bitmap) {
        this.path = path;
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
