/*
 * Loads a local photo at reduced size and upright, and writes a bitmap out as a JPEG file.
 * resizeLocalImage first reads only the image bounds, then decodes with a power-of-two sample
 * size, then applies one Matrix that scales the image into the box and rotates it by the EXIF
 * orientation from readPictureDegree. SavePhoto works on its own: it creates the folder under
 * external storage when needed and returns the absolute path of the file it wrote.
 */
package lorridor.canteen.user.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放和保存
 */
public class BitmapUtil {

    // 保存图片的目录（外部存储下）
    private static final String IMAGE_DIR = "canteenmanager/Image";

    /**
     * 读取本地图片，按原比例缩小到不超过maxWidth x maxHeight，并按拍摄方向摆正。
     * 无法解析时返回null。
     */
    public static Bitmap resizeLocalImage(String path, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels; a file it cannot parse leaves them at 0 or below, which gives null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // 先按2的倍数采样，减少内存占用
        int sampleSize = 1;
        // The sample size doubles while the halved image would still cover the whole box, so the
        // decoded bitmap stays at least maxWidth x maxHeight; for example 4000x3000 into 800x600
        // gives 4, which decodes 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        // The smaller ratio makes both sides fit; in the example min(0.8, 0.8) gives 800x600. A
        // ratio of 1 or more adds no scale, so images are never enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale < 1) {
            matrix.postScale(scale, scale);
        }
        int degree = readPictureDegree(path);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        // With no scaling and no rotation, the decoded bitmap is returned without another copy.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, which must not be recycled then; otherwise
        // the intermediate decode is freed at once.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * 图片的拍摄方向（度）
     */
    private static int readPictureDegree(String path) throws IOException {
        // Opening the file for EXIF can throw IOException, which reaches the caller of
        // resizeLocalImage; flipped and unknown orientations fall to 0.
        ExifInterface exifInterface = new ExifInterface(path);
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * 把图片以JPEG保存到外部存储的canteenmanager/Image目录，返回保存后的路径
     */
    public static String SavePhoto(Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir.getAbsolutePath());
        }
        File file = new File(dir, fileName);
        // An existing file with the same name is overwritten, and the stream is closed in finally
        // even when compress fails.
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot compress " + fileName);
            }
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
