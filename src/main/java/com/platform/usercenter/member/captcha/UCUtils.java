/*
 * Static helpers used by the captcha code. They produce a lowercase hex MD5 digest, read
 * JSONObject fields with fallbacks of 0, "" or false when a key is absent or JSON null, hide the
 * soft keyboard for a view, and check for API level TIRAMISU or later. The JSON readers each call
 * checkJsonUnAvail first, so they only reach the strict JSONObject getters when a real value is
 * present.
 */
package com.platform.usercenter.member.captcha;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalreren.perftest.trace.TraceWeaver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UCUtils {

    public UCUtils() {
        TraceWeaver.i(773);
        TraceWeaver.o(773);
    }

    /**
     * 将字节Array转换为MD5
     */
    public static String getMD5(byte[] bytes) {
        TraceWeaver.i(776);
        // Stays empty if the MD5 algorithm is unavailable, so callers get "" rather than an
        // exception.
        String signMD5 = "";
        try {
            MessageDigest messageDigest = null;
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(bytes);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Integer.toHexString drops leading zeros, so a byte such as 0x0A would become
                // "a". The padding makes it "0a" and keeps the result at 32 characters for the
                // 16-byte digest.
                if ((digest[i] & 0xFF) < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(digest[i] & 0xFF));
            }
            signMD5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(776);
        return signMD5;
    }

    public static boolean checkJsonUnAvail(JSONObject json, String key) throws JSONException {
        TraceWeaver.i(817);
        // True for a null object, an empty key, a missing key or an explicit JSON null.
        // Short-circuiting means json.get is only reached for a key that holds a value.
        boolean result = (null == json) || TextUtils.isEmpty(key) || json.isNull(key) || json.get(key) == JSONObject.NULL;
        TraceWeaver.o(817);
        return result;
    }

    public static int getjsonInt(JSONObject json, String key) throws JSONException {
        TraceWeaver.i(789);
        if (checkJsonUnAvail(json, key)) {
            TraceWeaver.o(789);
            return 0;
        }
        // getInt can still throw JSONException when the value is present but not numeric. Numeric
        // strings such as "12" are coerced to 12.
        int value = json.getInt(key);
        TraceWeaver.o(789);
        return value;

    }

    public static long getjsonLong(JSONObject json, String key) throws JSONException {
        TraceWeaver.i(795);
        if (checkJsonUnAvail(json, key)) {
            TraceWeaver.o(795);
            return 0;
        }
        long value = json.getLong(key);
        TraceWeaver.o(795);
        return value;

    }

    public static String getjsonString(JSONObject json, String key) throws JSONException {
        TraceWeaver.i(802);
        if (checkJsonUnAvail(json, key)) {
            TraceWeaver.o(802);
            return "";
        }
        // Returns "" instead of null for a missing key, so callers can use the value without a
        // null check.
        String value = json.getString(key);
        TraceWeaver.o(802);
        return value;

    }

    public static boolean getjsonBoolean(JSONObject json, String key) throws JSONException {
        TraceWeaver.i(807);
        if (checkJsonUnAvail(json, key)) {
            TraceWeaver.o(807);
            return false;
        }
        boolean value = json.getBoolean(key);
        TraceWeaver.o(807);
        return value;

    }

    public static void hideSoftKeyboard(View view) {
        TraceWeaver.i(823);
        // A null view makes the whole call a no-op. Otherwise the keyboard is hidden using this
        // view's window token.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        TraceWeaver.o(823);
    }
    public static boolean hasT() {
        TraceWeaver.i(829);
        // TIRAMISU is API level 33, so older devices return false.
        boolean i = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        TraceWeaver.o(829);
        return i;
    }
}
