/*
 * Helpers for building request parameters and signatures from objects by reflection. signature
 * computes a Base64 HMAC-SHA1 with the line breaks stripped. buildParams and plainTxt turn an
 * object's declared fields into a sorted, URL-encoded query string. signStrOrderByString builds a
 * source string of key=value& pairs sorted without regard to case.
 */
package com.platform.usercenter.member.captcha;

import android.text.TextUtils;
import android.util.Base64;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UCSignatureUtil {
    public UCSignatureUtil() {
        TraceWeaver.i(693);
        TraceWeaver.o(693);
    }

    /**
     * Exceptions from the Mac are swallowed and the initial empty result is returned. Key and
     * source are converted to bytes with the platform default charset.
     */
    public static String signature(String key, String source) {
        TraceWeaver.i(698);
        String result = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA1"));
            String separator = System.getProperty("line.separator");
            // Base64.DEFAULT inserts line breaks into long output, and these are removed using the
            // system line separator.
            result = Base64.encodeToString(mac.doFinal(source.getBytes()), Base64.DEFAULT)
                    .replaceAll(separator, "");
        } catch (NoSuchAlgorithmException ignored) {
        } catch (InvalidKeyException ignored) {
        }
        TraceWeaver.o(698);
        return result;
    }

    /**
     * Reads only the fields declared on the object's own class, not inherited ones, and leaves out
     * the field named by filterParams. An access failure stops the loop and returns the entries
     * gathered so far.
     */
    public static HashMap<String, String> buildParams(Object obj, String filterParams) {
        TraceWeaver.i(709);
        HashMap<String, String> params = new HashMap<>();
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                Object object = f.get(obj);
                String value = String.valueOf(object);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                String key = f.getName();
                if (!TextUtils.isEmpty(filterParams) && filterParams.equals(key)) {
                    continue;
                }
                params.put(key, value);
            }
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        TraceWeaver.o(709);
        return params;
    }

    /**
     * Keys are sorted in TreeMap's natural String order, and values are URL-encoded when a charset
     * is given. Example: {b: "x y", a: "1"} with UTF-8 gives "a=1&b=x+y". Null or empty params
     * throw IllegalArgumentException.
     */
    public static String plainTxt(Map<String, String> params, Charset charset) {
        TraceWeaver.i(717);
        if (params == null || params.size() == 0) {
            IllegalArgumentException e = new IllegalArgumentException("\"params\" is empty.");
            TraceWeaver.o(717);
            throw e;
        }
        TreeMap<String, String> sortedParams = new TreeMap<>();
        sortedParams.putAll(params);
        String encodedparams = "";
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            // 组装url的地方，对参数做url的encode
            String name = entry.getKey();
            String value = entry.getValue();
            if (charset != null) {
                try {
                    value = URLEncoder.encode(value, charset.name());
                } catch (UnsupportedEncodingException ignored) {
                }
            }

            // The separator is added only once the string already holds a pair, so there is no
            // leading or trailing &.
            encodedparams += (TextUtils.isEmpty(encodedparams) ? "" : "&")
                    + name + "=" + value;
        }
        TraceWeaver.o(717);
        return encodedparams;
    }

    /**
     * Each entry keeps its trailing &, so the joined source string ends with &.
     */
    private static ArrayList<String> getSourceList(Object obj, String filterParams) {
        TraceWeaver.i(733);
        ArrayList<String> sourcelist = new ArrayList<>();
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                Object value = f.get(obj);
                if (value == null || value == "") {
                    continue;
                }
                String key = f.getName();
                if (!TextUtils.isEmpty(filterParams) && filterParams.equals(key)) {
                    continue;
                }
                sourcelist.add(key + "=" + value + "&");
            }
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalAccessException ignored) {
        }
        TraceWeaver.o(733);
        return sourcelist;
    }

    /**
     * Sorting compares whole key=value& strings and ignores case. Example: fields appId="A" and
     * Nonce="n" give "appId=A&Nonce=n&". Returns null when no field qualifies.
     */
    public static String signStrOrderByString(Object obj, String filterParams) {
        TraceWeaver.i(748);
        ArrayList<String> list = getSourceList(obj, filterParams);
        if (list == null || list.isEmpty()) {
            TraceWeaver.o(748);
            return null;
        }

        int size = list.size();
        String[] arrayStr = list.toArray(new String[size]);
        // 对数据进行排序
        Arrays.sort(arrayStr, String.CASE_INSENSITIVE_ORDER);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // 组成签名源字符串
            stringBuilder.append(arrayStr[i]);
        }
        String strSource = stringBuilder.toString();

        TraceWeaver.o(748);
        return strSource;
    }
}
