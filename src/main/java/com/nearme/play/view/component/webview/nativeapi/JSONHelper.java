/*
 * Static readers for the fields of a JSON message sent by web pages. Each getter accepts a null
 * object. Most return -1, null or false when the value is absent, and the boolean options map to 1
 * or 0 so callers can tell true, false and unset apart.
 */
package com.nearme.play.view.component.webview.nativeapi;

import android.text.TextUtils;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {
    public static float getActionbarAlpha(JSONObject jsonObject) {
        Object object = getOriginal(jsonObject, "actionbarAlpha");
        if (object != null) {
            // Any numeric JSON value is accepted; a value that is not a number throws
            // ClassCastException.
            return ((Number) object).floatValue();
        }
        return -1;
    }

    public static boolean getBoolean(JSONObject object, String name) {
        if (object != null && object.has(name)) {
            Object original = getOriginal(object, name);
            if (original instanceof Boolean) {
                return ((Boolean) original);
            }
        }
        return false;
    }

    public static int getFlatColor(JSONObject jsonObject) {
        // optString gives "" for a missing key, which fails parseInt and returns -1; only decimal
        // text parses, so "-16777216" works but "#FF0000" yields -1.
        String color = getString(jsonObject, "flatColor");
        if (color != null) {
            try {
                return Integer.parseInt(color);
            } catch (NumberFormatException e) {
                Logger.error("APP_PLAY", e.getMessage());
            }
        }
        return -1;
    }

    public static JSONObject getJSONObject(JSONObject object) {
        if (object != null) {
            JSONObject json = object.optJSONObject("json");
            // A nested object wins unless it is empty, in which case the string form is parsed. An
            // empty object {} reads back as the string "{}" and is returned as a new empty object,
            // while a missing key or bad JSON gives null.
            if ((json == null) || (json.length() <= 0)) {
                String jsonString = object.optString("json");
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        json = new JSONObject(jsonString);
                        return json;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                return json;
            }
        }
        return null;
    }

    public static int getLoadingStyle(JSONObject object) {
        String style = getString(object, "loadingStyle");
        // Only "1", "2" or "3" are accepted; "4" or "" return -1.
        if (!TextUtils.isEmpty(style) && ("1".equals(style) || "2".equals(style) || "3".equals(style))) {
            return Integer.valueOf(style);
        }
        return -1;
    }

    public static int getShowActionbar(JSONObject object) {
        Object original = getOriginal(object, "showActionbar");
        if (original != null) {
            // Absent gives -1, and a value that is not a Boolean throws ClassCastException; the
            // three getters below use the same mapping.
            return ((Boolean) original ? 1 : 0);
        }
        return -1;
    }

    public static int getSoftColor(JSONObject object) {
        String color = getString(object, "softColor");
        if (color != null) {
            try {
                return Integer.parseInt(color);
            } catch (NumberFormatException e) {
                Logger.error("APP_PLAY", e.getMessage());
            }
        }

        return -1;
    }

    public static int getStatusBarHeight(JSONObject object) {
        Object original = getOriginal(object, "statusBarHeight");
        if (original != null) {
            return ((Boolean) original ? 1 : 0);
        }
        return -1;
    }

    public static int getUseActionbarTranslucent(JSONObject object) {
        Object original = getOriginal(object, "actionbarTranslucent");
        if (original != null) {
            return ((Boolean) original ? 1 : 0);
        }
        return -1;
    }

    public static int getUseH5Title(JSONObject object) {
        Object original = getOriginal(object, "useH5Title");
        if (original != null) {
            return ((Boolean) original ? 1 : 0);
        }
        return -1;
    }

    public static int getIDInt(JSONObject object)
    {
        return getInt(object, "id");
    }

    public static String getIDStr(JSONObject object) {
        return getString(object, "id");
    }

    private static int getInt(JSONObject object, String name) {
        if (object != null) {
            // optInt yields 0 for a missing or non-numeric key; -1 comes only from a null object.
            return object.optInt(name);
        }
        return -1;
    }


    public static boolean getIsPlatformStat(JSONObject object) {
        if (object != null) {
            // Reads the same "target" key as getTargetOriginal, but as a boolean, which is false
            // when the key is absent.
            return object.optBoolean("target");
        }
        return false;
    }

    public static String getName(JSONObject object) {
        return getString(object, "name");
    }

    private static Object getOriginal(JSONObject object, String name) {
        if (object != null) {
            return object.opt(name);
        }
        return null;
    }

    private static String getString(JSONObject object, String name) {
        if (object != null) {
            // Returns "" for a missing key but null for a null object, so callers that check only
            // for null still see empty strings.
            return object.optString(name);
        }
        return null;
    }


    public static Object getTargetOriginal(JSONObject object) {
        return getOriginal(object, "target");
    }

    public static String getTypeStr(JSONObject object) {
        return getString(object, "type");
    }

    public static String getUrlStr(JSONObject object) {
        return getString(object, "url");
    }
}
