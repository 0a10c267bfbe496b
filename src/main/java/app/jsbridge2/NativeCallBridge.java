/*
 * Static entry points for a hybrid web layer: requests are either packed into JSON and passed to
 * HybridContext.invokeNative or answered locally with device values. The four bridge methods
 * return an empty string whenever the caller-supplied flag is false, so the allow decision must be
 * made before calling. readHtmlVersion and parseVersion read a small integer version and use 0 for
 * missing or unreadable data. No state is shared between calls.
 */
package app.jsbridge2;

import android.text.TextUtils;

import com.nearme.common.util.DeviceUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import io.HybridContext;
import logging.Logger;
import appcontext.AppContextHolder;
public class NativeCallBridge {

    /**
     * Only non-null arguments go into the payload, under keys named like the parameters. An
     * all-null call leaves the object empty and skips invokeNative, and a JSONException is printed
     * and also yields an empty string.
     */
    public static String callNativeWithParams(HybridContext hybridContext,
            Object type, Object target, Object name, Object url, Object id, Object json,
            boolean isSafeUrlOrWhiteMethod) {
        TraceWeaver.i(125213);
        Logger.log("SafeHostWhiteList",
                "callNative2, isSafeUrlOrWhiteMethod = " + isSafeUrlOrWhiteMethod
                        + ", type = " + (type != null ? type.toString() : "null")
                        + ", target = " + (target != null ? target.toString() : "null")
                        + ", url = " + (url != null ? url.toString() : "null")
                        + ", id = " + (id != null ? id.toString() : "null")
                        + ", jsonObject = " + (json != null ? json.toString() : "null"));

        // This check comes after logging, so rejected requests still appear in the log.
        if (!isSafeUrlOrWhiteMethod) {
            TraceWeaver.o(125213);
            return "";
        }

        JSONObject out = new JSONObject();
        try {
            if (type != null) {
                out.put("type", type);
            }
            if (target != null) {
                out.put("target", target);
            }
            if (name != null) {
                out.put("name", name);
            }
            if (url != null) {
                out.put("url", url);
            }
            if (id != null) {
                out.put("id", id);
            }
            if (json != null) {
                out.put("json", json);
            }

            // Example: with only type "x" set the payload is {"type":"x"}, length 1, so the call
            // is made; six nulls give length 0 and fall through to the empty result.
            if (out.length() > 0) {
                String resultSyn = hybridContext.invokeNative(out);
                TraceWeaver.o(125213);
                return resultSyn;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(125213);
        return "";
    }

    /**
     * Sends the caller's object unchanged, and returns an empty string without calling
     * invokeNative when hybridContext is null or the flag is false.
     */
    public static String callNativeWithJson(HybridContext hybridContext, JSONObject json, boolean isSafeUrlOrWhiteMethod) {
        TraceWeaver.i(125191);
        Logger.log("SafeHostWhiteList", "callNative0, isSafeUrlOrWhiteMethod = " + isSafeUrlOrWhiteMethod
                + "json = " + (json != null ? json.toString() : "null"));

        String result = "";
        if (hybridContext != null && isSafeUrlOrWhiteMethod) {
            result = hybridContext.invokeNative(json);
        }
        TraceWeaver.o(125191);
        return result;
    }

    /**
     * Answered locally, without any HybridContext. type is matched with String.equals, so a
     * non-String object or an unknown name returns the empty string.
     */
    public static String getDeviceInfo(Object type, boolean isSafeUrlOrWhiteMethod) {
        TraceWeaver.i(125198);
        Logger.log("SafeHostWhiteList", "callNative0, type = " + (type != null ? type.toString() : "null") + "isSafeUrlOrWhiteMethod = " + isSafeUrlOrWhiteMethod);
        String result = "";
        if (!isSafeUrlOrWhiteMethod) {
            TraceWeaver.o(125198);
            return "";
        }
        if ("get_imei".equals(type)) {
            result = DeviceUtil.getImei(AppContextHolder.getContext());
            // An empty or null IMEI, and below an empty open id, is replaced by a fixed fallback
            // string.
            if (TextUtils.isEmpty(result)) {
                result = "111111111111111";
            }
        } else if ("get_phone_brand".equals(type)) {
            result =  DeviceUtil.getPhoneBrand();
        } else if ("get_open_id".equals(type)) {
            result = DeviceUtil.getOpenId();
            if (TextUtils.isEmpty(DeviceUtil.getOpenId())) {
                result = "111111111111111///";
            }
        } else if ("get_package_name".equals(type)) {
            result =  AppContextHolder.getPackageName(AppContextHolder.getContext());
        } else if ("get_rom_version".equals(type)) {
            result =  DeviceUtil.getRomVersion();
        } else if ("get_rom_version_code".equals(type)) {
            result =  String.valueOf(DeviceUtil.getRomVersionCode());
        } else if ("get_device_model".equals(type)) {
            result =  DeviceUtil.getDeviceModel();
        }
        TraceWeaver.o(125198);
        return result;
    }

    /**
     * Reads html/version in the app's files directory; a missing file or any exception gives 0,
     * the same value as a stored version 0.
     */
    public static int readHtmlVersion() {
        TraceWeaver.i(125180);
        int version = 0;
        File file = new File(AppContextHolder.getContext().getFilesDir(), "html/version");
        if (file.exists()) {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                version = parseVersion(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(125180);
        return version;
    }

    /**
     * Uses a single read of up to 8 bytes, so longer content is cut off.
     */
    public static int parseVersion(InputStream inputStream) {
        TraceWeaver.i(125184);
        try {
            byte[] buffer = new byte[8];
            int read = inputStream.read(buffer);

            StringBuilder stringBuilder = new StringBuilder();
            // On an empty stream read returns -1, so the loop is skipped, parseInt throws on the
            // empty string and the method returns 0.
            for (int i = 0; i < read; i++) {
                stringBuilder.append((char) buffer[i]);
            }

            // Removes whitespace, so "12\n" becomes "12" and parses to 12, while "v12" throws and
            // gives 0.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(stringBuilder.toString());
            int result = Integer.parseInt(m.replaceAll(""));
            TraceWeaver.o(125184);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(125184);
        return 0;
    }

    /**
     * Sends only the type key; a null type leaves the payload empty, so the result is an empty
     * string.
     */
    public static String callNativeWithType(HybridContext hybridContext, Object type, boolean isSafeUrlOrWhiteMethod) {
        TraceWeaver.i(125208);
        String result = callNativeWithParams(hybridContext, type, null, null, null, null, null, isSafeUrlOrWhiteMethod);
        TraceWeaver.o(125208);
        return result;
    }
}
