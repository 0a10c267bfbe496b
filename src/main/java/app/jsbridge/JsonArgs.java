/*
 * Reads typed arguments out of bridge JSON messages, and every reader accepts a null message.
 * String reads go through optString, so a missing key gives an empty string rather than null. The
 * tri-state readers return -1 when the key is absent, 1 for true and 0 for false. The colour and
 * loading-style readers parse strings and fall back to -1.
 */
package app.jsbridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class JsonArgs {
    public static String getId(JSONObject obtain) {
        return getString(obtain, "id");
    }

    public static int getIntId(JSONObject obtain) {
        return getInt(obtain, "id");
    }

    public static String getName(JSONObject obtain) {
        return getString(obtain, "name");
    }

    public static String getUrl(JSONObject obtain) {
        return getString(obtain, "url");
    }

    public static String getType(JSONObject obtain) {
        return getString(obtain, "type");
    }


    public static Object getTargetObject(JSONObject obtain) {
        return getValue(obtain, "target");
    }

    /**
     * 支持返回boolean 和digit（以字符串形式）
     */
    private static String getString(JSONObject obtain, String keyStr) {
        // Returns null only when the message itself is null; a missing key gives "" from
        // optString.
        String id = null;
        if (obtain != null) {
            id = obtain.optString(keyStr);
        }
        return id;
    }

    private static int getInt(JSONObject obtain, String keyStr) {
        if (obtain != null) {
            // optInt gives 0 when the key is missing or not numeric and coerces numeric strings,
            // so {"id":"42"} yields 42; -1 comes only from a null message.
            return obtain.optInt(keyStr);
        }
        return -1;
    }

    private static Object getValue(JSONObject obtain, String keyStr) {
        Object value = null;
        if (obtain != null) {
            value = obtain.opt(keyStr);
        }
        return value;
    }

    public static JSONObject getJsonObject(JSONObject obtain) {
        if (obtain != null) {
            // optJSONObject returns null when "json" is absent or not an object, and an empty
            // object also falls through to the string path below.
            JSONObject object = obtain.optJSONObject("json");
            if (object != null && object.length() > 0) {
                return object;
            }
            // "json" 也可能是字符串形式
            String objectStr = obtain.optString("json");
            // An empty object turns into the text "{}", which parses back to an empty object, so
            // {} is still returned; text that is not valid JSON returns null, and a missing key
            // returns null.
            if (!android.text.TextUtils.isEmpty(objectStr)) {
                try {
                    object = new JSONObject(objectStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
                return object;
            }
        }

        return null;
    }

    public static boolean isTarget(JSONObject obtain) {

        boolean target = false;
        if (obtain != null) {
            target = obtain.optBoolean("target");
        }
        return target;
    }

    public static int getStatusBarHeight(JSONObject obtain) {
        Object value = getValue(obtain, "statusBarHeight");
        int statusBarHeight = -1;
        if (value != null) {
            // Expects a JSON boolean: true gives 1, false gives 0, and any other type throws
            // ClassCastException at the cast.
            statusBarHeight = (boolean)value ? 1 : 0;
        }
        return statusBarHeight;
    }

    public static int getShowActionbar(JSONObject obtain) {
        Object value = getValue(obtain, "showActionbar");
        int showActionbar = -1;
        if (value != null) {
            // Same tri-state mapping as getStatusBarHeight.
            showActionbar = (boolean)value ? 1 : 0;
        }
        return showActionbar;
    }

    /**
     * org.json parses numbers as Integer, Long, Double or BigDecimal, so the value is read
     * through Number; a non-numeric value throws ClassCastException.
     */
    public static float getActionbarAlpha(JSONObject obtain) {
        Object value = getValue(obtain, "actionbarAlpha");
        float actionbarAlpha = -1;
        if (value != null) {
            actionbarAlpha = ((Number) value).floatValue();
        }
        return actionbarAlpha;
    }

    public static int getUseH5Title(JSONObject obtain) {
        Object value = getValue(obtain, "useH5Title");
        int useH5Title = -1;
        if (value != null) {
            useH5Title = (boolean)value ? 1 : 0;
        }
        return useH5Title;
    }

    public static int getActionbarTranslucent(JSONObject obtain) {
        Object value = getValue(obtain, "actionbarTranslucent");
        int actionbarTranslucent = -1;
        if (value != null) {
            actionbarTranslucent = (boolean)value ? 1 : 0;
        }
        return actionbarTranslucent;
    }

    public static boolean getBoolean(JSONObject obtain, String key) {
        if (obtain != null) {
            // Only a real Boolean counts, so the string "true", the number 1 or a missing key all
            // yield false.
            if (obtain.has(key)) {
                Object value = getValue(obtain, key);
                if (value instanceof Boolean) {
                    return (boolean) value;

                }
            }
        }
        return false;
    }

    public static int getSoftColor(JSONObject obtain) {
        int softColor = -1;
        // optString turns a number into text, so {"softColor":255} parses to 255; a missing key
        // gives "", which fails parseInt, is logged, and leaves -1.
        String colorInt = getString(obtain, "softColor");
        if (colorInt != null) {
            try {
                softColor = Integer.parseInt(colorInt);
            } catch (NumberFormatException e) {
                Logger2.error("APP_PLAY", e.getMessage());
            }
        }
        return softColor;
    }


    public static int getFlatColor(JSONObject obtain) {
        int flatColor = -1;
        String colorInt = getString(obtain, "flatColor");
        if (colorInt != null) {
            try {
                flatColor = Integer.parseInt(colorInt);
            } catch (NumberFormatException e) {
                Logger2.error("APP_PLAY", e.getMessage());
            }
        }
        return flatColor;
    }

    public static int getLoadingStyle(JSONObject obtain) {
        String loadingStyle = getString(obtain, "loadingStyle");
        int index = -1;
        if (!TextUtils.isEmpty(loadingStyle)) {
            // Only the exact texts 1, 2 or 3 are accepted; a numeric 2 also passes because
            // optString renders it as "2", but 2.0 becomes "2.0" and yields -1.
            if ("1".equals(loadingStyle) || "2".equals(loadingStyle) || "3".equals(loadingStyle)) {
                index = Integer.valueOf(loadingStyle);
            }
        }
        return index;
    }
}
