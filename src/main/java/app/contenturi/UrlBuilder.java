/*
 * Converts between URL strings and the flat parameter maps that ParamsBuilder wraps. parseUrl
 * splits a URL into scheme, host, path and query entries in one map. buildUrl joins those parts
 * back together and appends every other entry as an encoded query parameter.
 */
package app.contenturi;

import android.net.Uri;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Utility class for parsing and building URLs
 */
public class UrlBuilder {

    /**
     * Form-encodes the value's text as UTF-8, so a space becomes + and ? becomes %3F; null gives
     * an empty string.
     */
    private static String encodeValue(Object value) {
        TraceWeaver.i(38032);
        if (value != null) {
            String encoded = "";
            try {
                encoded = URLEncoder.encode(value.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                TraceWeaver.o(38032);
                return encoded;
            }
            TraceWeaver.o(38032);
            return encoded;
        }
        TraceWeaver.o(38032);
        return "";
    }


    /**
     * Parses a URL into its scheme, host, path and query parameters.
     * @param url the URL to parse
     * @return the parameters, empty if the URL is incomplete
     */
    public static Map<String, Object> parseUrl(String url) {
        TraceWeaver.i(38025);
        Map<String, Object> params = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null && !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getHost()) && !TextUtils.isEmpty(uri.getPath())) {
                    ParamsBuilder builder = ParamsBuilder.create(params);
                    builder.setScheme(uri.getScheme());
                    builder.setHost(uri.getHost());
                    builder.setPath(uri.getPath());
                    Set<String> values = uri.getQueryParameterNames();
                    if (values != null && !values.isEmpty()) {
                        Iterator iterator = values.iterator();

                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (!TextUtils.isEmpty(key)) {
                                // getQueryParameter returns the decoded first value, so for
                                // ?a=1&a=2 only 1 is stored.
                                builder.put(key, uri.getQueryParameter(key));
                            }
                        }
                    }
                }
            }
            TraceWeaver.o(38025);
            return params;
        } catch (Throwable e) {
            e.printStackTrace();
            TraceWeaver.o(38025);
            return params;
        }
    }


    /**
     * Builds a URL from the given params
     * @param param params
     * @return url, empty if scheme, host or path is missing
     */
    public static String buildUrl(Map<String, Object> param) {
        TraceWeaver.i(38016);
        ParamsBuilder params = ParamsBuilder.create(param);
        String scheme = params.getScheme();
        String host = params.getHost();
        String path = params.getPath();
        // The getters give null or an empty string for a missing part, and either one makes this
        // return an empty string.
        if(TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            TraceWeaver.o(38016);
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(scheme);
        sb.append("://");
        sb.append(host);
        sb.append(path);
        // toMap drops scheme, host and path so they do not repeat in the query; its HashMap gives
        // no fixed parameter order.
        Map<String, Object> dataMap = params.toMap();

        if (dataMap != null && dataMap.size() > 0) {
            sb.append("?");
            Iterator iterator = dataMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, Object> entry = (Entry) iterator.next();
                // Only the first parameter follows ? directly; each later one gets an & first.
                if (sb.charAt(sb.length() - 1) != '?') {
                    sb.append("&");
                }
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(encodeValue(entry.getValue()));
            }
        }
        String url = sb.toString();
        TraceWeaver.o(38016);
        return url;
    }

}
