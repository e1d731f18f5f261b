package lorridor.canteen.user.json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Read-only wrapper around a parsed JSON value (object, array, or nothing). Missing keys never
 * give null: optString gives "", optJson gives an empty JsonData, so calls can be chained before
 * the reply's errorCode is checked.
 */
public class JsonData {

    private final Object mJson;

    private JsonData(Object json) {
        mJson = json;
    }

    /**
     * Parses text into a JsonData. Text that is not JSON gives an empty JsonData.
     */
    public static JsonData create(String text) {
        Object value = null;
        if (text != null) {
            try {
                value = new JSONTokener(text).nextValue();
            } catch (Exception e) {
                value = null;
            }
        }
        return wrap(value);
    }

    private static JsonData wrap(Object value) {
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return new JsonData(value);
        }
        return new JsonData(null);
    }

    private Object opt(String name) {
        if (mJson instanceof JSONObject) {
            return ((JSONObject) mJson).opt(name);
        }
        return null;
    }

    private Object opt(int index) {
        if (mJson instanceof JSONArray) {
            return ((JSONArray) mJson).opt(index);
        }
        return null;
    }

    private static String asString(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "";
        }
        return value.toString();
    }

    private static double asDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String text = asString(value).trim();
        if (text.length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The value under name as text; "" when missing or null. */
    public String optString(String name) {
        return asString(opt(name));
    }

    /** The element at index as text; "" when missing or null. */
    public String optString(int index) {
        return asString(opt(index));
    }

    /** The object or array under name; an empty JsonData when missing or not JSON. */
    public JsonData optJson(String name) {
        return wrap(opt(name));
    }

    /** The object or array at index; an empty JsonData when missing or not JSON. */
    public JsonData optJson(int index) {
        return wrap(opt(index));
    }

    /** The value under name as an int (numbers given as text too); 0 when missing. */
    public int optInt(String name) {
        return (int) asDouble(opt(name));
    }

    /** The value under name as a double (numbers given as text too); 0 when missing. */
    public double optDouble(String name) {
        return asDouble(opt(name));
    }

    /** Number of keys of an object, or of elements of an array; 0 when empty. */
    public int length() {
        if (mJson instanceof JSONObject) {
            return ((JSONObject) mJson).length();
        }
        if (mJson instanceof JSONArray) {
            return ((JSONArray) mJson).length();
        }
        return 0;
    }

    /** The JSON text of this value; "" when empty. */
    @Override
    public String toString() {
        return mJson == null ? "" : mJson.toString();
    }
}
