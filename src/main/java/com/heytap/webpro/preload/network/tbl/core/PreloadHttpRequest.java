/*
 * HTTP request value with final fields, built through the nested Builder. getUrl and postUrl start
 * a builder with the method preset, callers add data and headers, and build copies the builder's
 * fields into a new request. The header map is passed along by reference, not copied. Later
 * changes to the builder's map, or to a map given to setHeaders, therefore show in requests
 * already built.
 */
package com.heytap.webpro.preload.network.tbl.core;

import androidx.annotation.NonNull;

import com.heytap.webpro.preload.tbl.api.http.IHttpRequest;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;

public class PreloadHttpRequest implements IHttpRequest {
    private final String mMethod;
    private final String mUrl;
    private final String mContentType;
    /**
     * The body text stays null unless setData was called, as with requests started by getUrl.
     */
    private final String content;
    private final Map<String, String> mHeaders;

    private PreloadHttpRequest(Builder builder) {
        TraceWeaver.i(53326);
        mMethod = builder.mMethod;
        mUrl = builder.mUrl;
        content = builder.mContent;
        mContentType = builder.mContentType;
        mHeaders = builder.mHeaders;
        TraceWeaver.o(53326);
    }

    /**
     * This static getUrl returns a Builder preset to GET, unlike the instance getUrl, which
     * returns the stored URL.
     */
    public static Builder getUrl(String url) {
        TraceWeaver.i(53334);
        Builder builder = new Builder()
                .setMethod("GET")
                .setUrl(url);
        TraceWeaver.o(53334);
        return builder;
    }

    public static Builder postUrl(String url) {
        TraceWeaver.i(53340);
        Builder builder = new Builder()
                .setMethod("POST")
                .setUrl(url);
        TraceWeaver.o(53340);
        return builder;
    }

    @NonNull
    @Override
    public String getMethod() {
        TraceWeaver.i(53344);
        String method = mMethod;
        TraceWeaver.o(53344);
        return method;
    }

    @NonNull
    @Override
    public String getUrl() {
        TraceWeaver.i(53350);
        String str = mUrl;
        TraceWeaver.o(53350);
        return str;
    }

    @Override
    public String getContent() {
        TraceWeaver.i(53353);
        String str = content;
        TraceWeaver.o(53353);
        return str;
    }

    @Override
    public String getContentType() {
        TraceWeaver.i(53357);
        String str = mContentType;
        TraceWeaver.o(53357);
        return str;
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        TraceWeaver.i(53360);
        Map<String, String> map;
        // With no headers set, each call makes a new empty map, so writes to it are lost.
        // Otherwise the stored map itself is returned.
        if (null == mHeaders) {
            map = new HashMap<>(0);
            TraceWeaver.o(53360);
        } else {
            map = mHeaders;
            TraceWeaver.o(53360);
        }
        return map;
    }

    public static class Builder {
        /**
         * Null until setHeaders, addHeaders or addHeader runs; the two add methods create a
         * HashMap on first use.
         */
        private Map<String, String> mHeaders;
        private String mMethod;
        private String mUrl;
        private String mContentType;
        private String mContent;

        public Builder() {
            TraceWeaver.i(53275);
            TraceWeaver.o(53275);
        }

        public Builder setMethod(String method) {
            TraceWeaver.i(53278);
            mMethod = method;
            TraceWeaver.o(53278);
            return this;
        }

        public Builder setUrl(@NonNull String url) {
            TraceWeaver.i(53283);
            mUrl = url;
            TraceWeaver.o(53283);
            return this;
        }

        /**
         * Sets body and content type together; calling it again overwrites both.
         */
        public Builder setData(@NonNull String content, @NonNull String contentType) {
            TraceWeaver.i(53288);
            this.mContent = content;
            this.mContentType = contentType;
            TraceWeaver.o(53288);
            return this;
        }

        /**
         * Stores the given map itself and drops any headers added earlier; passing null clears
         * them. A later addHeader or addHeaders then writes into the caller's map.
         */
        public Builder setHeaders(Map<String, String> headers) {
            TraceWeaver.i(53299);
            mHeaders = headers;
            TraceWeaver.o(53299);
            return this;
        }

        /**
         * Merges into the current map, with incoming keys overwriting existing ones. putAll throws
         * NullPointerException if headers is null.
         */
        public Builder addHeaders(Map<String, String> headers) {
            TraceWeaver.i(53301);
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }
            mHeaders.putAll(headers);
            TraceWeaver.o(53301);
            return this;
        }

        public Builder addHeader(String key, String value) {
            TraceWeaver.i(53292);
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }
            mHeaders.put(key, value);
            TraceWeaver.o(53292);
            return this;
        }

        /**
         * Can be called more than once, and every request built from this builder shares its
         * header map.
         */
        public PreloadHttpRequest build() {
            TraceWeaver.i(53305);
            PreloadHttpRequest preloadHttpRequest = new PreloadHttpRequest(this);
            TraceWeaver.o(53305);
            return preloadHttpRequest;
        }
    }
}
