/*
 * Converts between a flat parameter map and a URL string. buildUrl consumes the reserved keys
 * scheme, host and path as the URL prefix and writes every other entry as an encoded query pair;
 * parseUrl does the reverse, storing the parsed scheme, host and path under those same keys next
 * to the query parameters.
 */
package urlparams;

import android.net.Uri;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.Logger2;

/**
 * 用于构建或者解析URL的类
 */

public class UrlUtils {

    /**
     * Returns the value's toString form encoded with URLEncoder in UTF-8, e.g. "a b&c" becomes
     * "a+b%26c", the raw string if encoding fails, and an empty string for null.
     */
    private static String encodeValue(Object value) {
        TraceWeaver.i(41777);
        if (value != null) {
            String encodedValue;
            try {
                encodedValue = URLEncoder.encode(value.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                Logger2.error("OapsParser", e.getMessage(), e);
                encodedValue = value.toString();
                TraceWeaver.o(41777);
                return encodedValue;
            }
            TraceWeaver.o(41777);
            return encodedValue;
        }
        TraceWeaver.o(41777);
        return "";
    }

    /**
     * 通过参数构建标准的url
     * 标准的url例如：oaps://scan?extra1=value1&extra2=value2
     *
     * @param params map真正的数据
     * 通过Map中包含的scheme、host和path
     * scheme+host+path组成url中的前缀部分
     * oaps://scan
     *
     * @return url例如：oaps://scan?extra1=value1&extra2=value2
     * 有两个参数
     */
    public static String buildUrl(Map<String, Object> params) {
        TraceWeaver.i(41756);
        // Working on a copy lets the prefix keys be removed without changing the caller's map.
        Map<String, Object> paramsHolder = new HashMap<>();
        /* 将业务数据都拷贝到新创建的集合中 */
        paramsHolder.putAll(params);
        /* 如果有scheme、host和path的话，就按照拼接getway url的过程进行 */
        if (paramsHolder.containsKey("scheme") && paramsHolder.containsKey("host")
                && paramsHolder.containsKey("path")) {
            StringBuilder urlBuilder = new StringBuilder();
            /* 拼接scheme://host/path?param_key1=param_vlaue1&param_key2=param_vlaue2 */
            urlBuilder.append(paramsHolder.remove("scheme"));
            urlBuilder.append("://");
            urlBuilder.append(paramsHolder.remove("host"));
            // Path follows host directly, so it must carry its own leading slash, e.g. host "scan"
            // and path "/x" give "scan/x".
            urlBuilder.append(paramsHolder.remove("path"));
            if (paramsHolder.size() > 0) {
                /* 拼接 ? */
                urlBuilder.append("?");
                // Query order follows HashMap iteration, not insertion order.
                Set<String> keys = paramsHolder.keySet();
                for (String key : keys) {
                    /* 直到最后一个字符不是?则表示如果有参数的话，需要拼接& */
                    if (urlBuilder.charAt(urlBuilder.length() - 1) != '?') {
                        urlBuilder.append("&");
                    }
                    /* 拼接key，例如：param_key=param_value */
                    urlBuilder.append(key);
                    // Keys are appended unencoded; only values pass through encodeValue.
                    urlBuilder.append("=");
                    /* 拼接value，需要进行encode防止乱码 */
                    urlBuilder.append(encodeValue(paramsHolder.get(key)));
                }
            }
            String url = urlBuilder.toString();
            TraceWeaver.o(41756);
            return url;
        }
        // Missing any one of scheme, host or path yields an empty string rather than a partial
        // URL.
        TraceWeaver.o(41756);
        return "";
    }

    /**
     * 通过URL解析出其中的参数部分，
     * 例如oaps://scan?extra1=value1&extra2=value2
     * 解析出的两个参数是extra1=value1和extra2=value2
     *
     * @param url url例如：oaps://scan?extra1=value1&extra2=value2
     * @return 解析出的所有的参数例如：extra1=value1
     */
    public static Map<String, Object> parseUrl(String url) {
        TraceWeaver.i(41771);
        /* 创建新集合 */
        Map<String, Object> params = new HashMap<>();

        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(41771);
            return params;
        }

        Uri uri = Uri.parse(url);
        // A URL without a scheme or host gives an empty map, so relative strings are rejected.
        if (uri == null || TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
            TraceWeaver.o(41771);
            return params;
        }

        params.put("scheme", uri.getScheme());
        params.put("host", uri.getHost());
        params.put("path", uri.getPath());

        /* 获取?后面所有参数的名称，例如：param_key1和param_key2 */
        Set<String> paramNames = uri.getQueryParameterNames();
        /* 如果有后面有?，表示有参数存在 */
        if (paramNames != null && !paramNames.isEmpty()) {
            // For a repeated name only the first value is kept, since getQueryParameter returns
            // the first occurrence, already decoded.
            for (String paramName : paramNames) {
                /* 跳过空的参数名 */
                if (!TextUtils.isEmpty(paramName)) {
                    /* 获取参数名对应的值 */
                    String paramValue = uri.getQueryParameter(paramName);
                    /* 例如添加param_key1和param_value1对应 */
                    params.put(paramName, paramValue);
                }
            }
        }
        TraceWeaver.o(41771);
        return params;
    }
}
