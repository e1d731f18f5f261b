package lorridor.canteen.user.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Text checks and formatting shared by the screens.
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");
    private static final Pattern WEIXIN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_-]{5,19}$");
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /** The password's PBKDF2 digest, salted with the phone number; kept in place of the password itself. */
    public static String hash(String phone, String password) {
        try {
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                    password.toCharArray(), ("canteen:" + phone).getBytes("UTF-8"), 10000, 256)).getEncoded();
            return String.format("%064x", new BigInteger(1, key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** True for null and "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** 5 to 11 digits, not starting with 0. */
    public static boolean isQQ(String text) {
        return text != null && QQ.matcher(text).matches();
    }

    /** 6 to 20 letters, digits, "_" or "-", starting with a letter. */
    public static boolean isWeiXin(String text) {
        return text != null && WEIXIN.matcher(text).matches();
    }

    /** A decimal number such as "12", "0.5" or "-5". */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /** The number in text, or 0 when text is not a number. */
    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** At most two decimals, trailing zeros dropped: 0 gives "0", 8.50 gives "8.5". */
    public static String decimalformat(double value) {
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** Money with two decimals: 8.5 gives "8.50". */
    public static String decimalformatMoney(double value) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** The items joined with commas: ["12", "15"] gives "12,15". */
    public static String getListData(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * The day of a time as yyyy-MM-dd: a Unix time in seconds (or milliseconds) is converted, a
     * text time such as "2017-05-20 12:00:00" is cut to its date; anything else comes back as is.
     */
    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        if (time.matches("\\d{9,13}")) {
            long value = Long.parseLong(time);
            if (time.length() <= 10) {
                value = value * 1000;
            }
            return format.format(new Date(value));
        }
        if (time.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return time.substring(0, 10);
        }
        return time;
    }

    /** Tomorrow as yyyy-MM-dd. */
    public static String getTomoData() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }

    /** True when this app's process is not the one in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
