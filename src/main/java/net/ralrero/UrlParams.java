/*
 * Carries URL query parameters collected through the nested Builder and appends them to a base URL
 * in buildUrl. The Builder stores every value as a string, converting ints and longs with
 * String.valueOf. UrlParams keeps the Builder's map instance itself, so puts made on the Builder
 * after build still show in the built object. buildUrl walks the map while appendParam writes each
 * non-empty pair, and the shared dirty flag picks a question mark or an ampersand as separator.
 * Extras and tag travel with the object but take no part in the URL.
 */
package net.ralrero;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import config.ConfigHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * UrlParams, URL param 集合，内部处理拼接
 */
public class UrlParams {
    public Object getTag() {
        TraceWeaver.i(91601);
        TraceWeaver.o(91601);
        return tag;
    }

    public Map<String, String> getExtras() {
        TraceWeaver.i(91606);
        TraceWeaver.o(91606);
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        TraceWeaver.i(91603);
        this.extras = extras;
        TraceWeaver.o(91603);
    }

    /**
     * 真正的 params, key，生效 param
     */
    private final HashMap<String, String> params;
    private Map<String, String> extras;
    
    private final Object tag;
    /**
     * True until the first pair is written within a buildUrl call; while it is true, the next pair
     * opens with a question mark.
     */
    private boolean dirty = true;
    private final ConfigHolder config;
    
    private UrlParams(Builder builder) {
        TraceWeaver.i(91607);
        params = builder.params;
        extras = builder.extras;
        tag = builder.tag;
        config = builder.config;
        TraceWeaver.o(91607);
    }

    public ConfigHolder getConfig() {
        TraceWeaver.i(91624);
        TraceWeaver.o(91624);
        return config;
    }
    
    /**
     * @return 真正的 url 参数
     */
    public HashMap<String, String> getParams() {
        TraceWeaver.i(91622);
        TraceWeaver.o(91622);
        return params;
    }
    
    /**
     * 构建真正的 url
     * @param url 已有 url
     * @return 构建的 url
     */
    public String buildUrl(String url) {
        TraceWeaver.i(91610);
        // Reset on every call so a repeated buildUrl starts a fresh query instead of continuing
        // with an ampersand.
        dirty = true;
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        final HashMap<String, String> params = this.params;
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                final String value = params.get(key);
                if (dirty) {
                    if (appendParam(sb, key, value, dirty)) {
                        dirty = false;
                    }
                } else {
                    appendParam(sb, key, value, dirty);
                }
            }
        }
        final String urlF = sb.toString();
        TraceWeaver.o(91610);
        return urlF;
    }
    
    private boolean appendParam(StringBuilder sb, String key, String value, boolean start) {
        TraceWeaver.i(91616);
        // Null or empty values write nothing and return false, so dirty stays true and the next
        // non-empty pair still gets the question mark.
        if (TextUtils.isEmpty(value)) {
            TraceWeaver.o(91616);
            return false;
        }
        if (start) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        try {
            // Only the value is encoded, e.g. "a b&c" becomes "a+b%26c", while the key is appended
            // as given; if UTF-8 were unsupported the raw value would be kept.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ignored) { }
        sb.append(key);
        sb.append('=');
        sb.append(value);
        TraceWeaver.o(91616);
        return true;
    }
    
    public static final class Builder {
        private final HashMap<String, String> params = new HashMap<>();
        private Map<String, String> extras;
        private Object tag;
        private ConfigHolder config;
        
        public Builder() {
            TraceWeaver.i(91548);
            TraceWeaver.o(91548);
        }
        
        /**
         * Keys share one map across putInt, putLong and putString, so the last put for a key wins.
         */
        public Builder putInt(final String key, final int value) {
            TraceWeaver.i(91556);
            params.put(key, String.valueOf(value));
            TraceWeaver.o(91556);
            return this;
        }

        public Builder putLong(final String key, final long value) {
            TraceWeaver.i(91570);
            params.put(key, String.valueOf(value));
            TraceWeaver.o(91570);
            return this;
        }

        public Builder putString(final String key, final String value) {
            TraceWeaver.i(91551);
            params.put(key, value);
            TraceWeaver.o(91551);
            return this;
        }
        
        public Builder setExtras(final Map<String, String> extras) {
            TraceWeaver.i(91574);
            this.extras = extras;
            TraceWeaver.o(91574);
            return this;
        }
        
        public Builder setTag(final Object tag) {
            TraceWeaver.i(91577);
            this.tag = tag;
            TraceWeaver.o(91577);
            return this;
        }
        
        public UrlParams build() {
            TraceWeaver.i(91583);
            final UrlParams urlParams = new UrlParams(this);
            TraceWeaver.o(91583);
            return urlParams;
        }
    }
}
