/*
 * Builds and reads URL query strings. appendParams adds each map entry through Uri.Builder, which
 * encodes it and places it before any fragment, unless a '?' appears after the '#'. In that case
 * it appends raw "&key=value" text to the end of the string. getQueryParam returns a parameter's
 * value through Uri parsing, or an empty string when an input is empty or the parameter is absent.
 */
package app.util.url;

import android.net.Uri;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public final class UrlUtils {
    public static String appendParams(String url, Map<String, String> params) {
        TraceWeaver.i(83163);
        // Null or empty params return the url unchanged; otherwise url must not be null, because
        // indexOf is called on it.
        if (params != null && !params.isEmpty()) {
            int query = url.indexOf("?");
            int fragment = url.indexOf("#");
            // a query placed after the fragment is extended as plain text
            boolean appendToQuery = fragment != -1 && query >= fragment ? false : true;
            if (appendToQuery) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();

                for (Map.Entry<String, String> param : params.entrySet()) {
                    String key = param.getKey();
                    String value = param.getValue();
                    builder.appendQueryParameter(key, value);
                }
                String ret = builder.build().toString();
                TraceWeaver.o(83163);
                return ret;
            }

            StringBuilder builder = new StringBuilder(url);
            // Keys and values are added without encoding, so any '&', '=' or '#' in them changes
            // how the result is parsed.
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.append("&");
                builder.append(param.getKey());
                builder.append("=");
                builder.append(param.getValue());
            }
            String ret = builder.toString();
            TraceWeaver.o(83163);
            return ret;
        }

        TraceWeaver.o(83163);
        return url;
    }

    public static String getQueryParam(String url, String param) {
        TraceWeaver.i(83179);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param)) {
            Uri uri = Uri.parse(url);
            String result = uri.getQueryParameter(param);
            // An absent parameter gives an empty string instead of null, the same as empty inputs
            // do, so callers cannot tell these cases apart from an empty value.
            if (result == null) {
                result = "";
            }

            TraceWeaver.o(83179);
            return result;
        }

        TraceWeaver.o(83179);
        return "";
    }
}
