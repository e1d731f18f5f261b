/*
 * Static wrappers over a private SharedPreferences file that each call picks by fileName. Writers
 * and readers must pass the same file name and key to see each other's values.
 */
package lorridor.canteen.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public class PreferenceHelper {

    private static SharedPreferences getPreferences(Context context, String fileName) {
        // MODE_PRIVATE keeps the file to this app, and the same name always maps to the same file.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // commit writes to disk before it returns, on the calling thread.
        getPreferences(context, fileName).edit().putString(key, value).commit();
    }

    public static void write(Context context, String fileName, String key, boolean value) {
        getPreferences(context, fileName).edit().putBoolean(key, value).commit();
    }

    /**
     * Gives "" when the key has never been written.
     */
    public static String readString(Context context, String fileName, String key) {
        return readString(context, fileName, key, "");
    }

    public static String readString(Context context, String fileName, String key, String defValue) {
        // getString throws ClassCastException when the key holds a non-string value, such as one
        // stored by the boolean write.
        return getPreferences(context, fileName).getString(key, defValue);
    }

    /**
     * Gives false when the key has never been written.
     */
    public static boolean readBoolean(Context context, String fileName, String key) {
        return readBoolean(context, fileName, key, false);
    }

    public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
        return getPreferences(context, fileName).getBoolean(key, defValue);
    }
}
