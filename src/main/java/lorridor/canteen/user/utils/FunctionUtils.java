/*
 * Starts the camera or the gallery to get a picture, and turns a gallery result back into a file
 * path. The camera call returns its target path at once, so the caller must keep that path until
 * onActivityResult. The gallery call returns nothing, and its result is read later by
 * onActivityResultForChooseImageFromGallery.
 */
package lorridor.canteen.user.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照和从相册选图
 */
public class FunctionUtils {

    /**
     * 打开相机拍照，照片保存到应用的图片目录，返回照片路径（在onActivityResult中使用）
     */
    public static String chooseImageFromCamera(Activity activity, int requestCode, String fileName) {
        // The app-specific pictures folder on external storage; it can be null when that storage
        // is unavailable.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName + ".jpg");
        // The camera app gets a content URI from the FileProvider whose authority is the package
        // name plus ".fileprovider"; the flags let it write the photo there.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    /**
     * 打开相册选择一张图片
     */
    public static void chooseImageFromGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 取出相册选中图片的本地路径；取不到时返回""
     */
    public static String onActivityResultForChooseImageFromGallery(Context context, int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result without a data URI gives "".
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the first row is read; a null cursor, an empty result or a null column value all
        // end as "".
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return path == null ? "" : path;
    }
}
