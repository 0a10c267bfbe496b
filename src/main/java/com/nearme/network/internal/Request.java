/*
 * Carries one HTTP call's settings for a network layer to read through the getters: the method
 * code, the current and the constructed URL, headers, params, body, parser, listener, callback,
 * and flags such as forced network, gzip and redirect following. The URL given to a constructor is
 * kept as originalUrl, while url can later change through setUrl or setIp. setIp either swaps an
 * IP-literal host inside the URL text or, for a named host, stores a HostOverride and leaves the
 * URL as it is. The header and parameter HashMaps are created by the constructor, and getHeaders
 * returns the live header map itself.
 */
package com.nearme.network.internal;

import android.text.TextUtils;

import com.nearme.network.cache.CacheStrategy;

import netrequest.ResponseParser;
import netrequest.RequestListener;
import netrequest.ResponseCallback;
import netcore.BodyContent;
import retry.RetryPolicy;
import config.ConfigHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class Request {
    /**
     * Fixed at construction; setUrl and setIp change url but never this field.
     */
    private final String originalUrl;
    private final Map<String, String> params;
    private RequestListener listener;
    private String tag;
    private ResponseCallback responseCallback;
    private String url;
    private ResponseParser responseParser;
    private int method;
    private final Map<String, String> headers;
    private boolean forceNetwork = false;
    private HostOverride hostOverride;
    private int retryCount = -1;
    private String userAgent = "";
    private boolean enabled = true;
    private List<Protocol> protocols = null;
    private CacheStrategy cacheStrategy = CacheStrategy.STANDERED;
    private BodyContent body;
    private boolean gzip = false;
    private boolean followRedirects = true;
    private RetryPolicy retryHandler;
    private ConfigHolder configHolder;

    public Request(String url) {
        // Method code 0 is used when the caller gives none.
        this(0, url);
    }

    /**
     * Names are compared ignoring case, so "Content-Type" and "content-type", which addHeader
     * keeps as two entries, are both removed; a null or empty name returns without touching the
     * map.
     */
    public void removeHeader(String header) {
        if (TextUtils.isEmpty(header)) {
            return;
        }
        // Removal goes through the iterator, because calling headers.remove inside this loop would
        // throw ConcurrentModificationException.
        Iterator<String> it = headers.keySet().iterator();
        while (it.hasNext()) {
            if (header.equalsIgnoreCase(it.next())) {
                it.remove();
            }
        }
    }

    public void setIp(String ip) {
        // A null or empty url is logged and skipped with no change.
        if (TextUtils.isEmpty(url)) {
            logging.LogUtil.log("NetWork", "skip setIp because mUrl is null");
            return;
        }
        // check if need do host replace
        String host = HttpUrl.get(url).host();
        if (netutil.NetUtils.isIpAddress(host)) {
            url = url.replace(host, ip);
        } else {
            // A named host stays in the URL; the host-to-IP pair goes to hostOverride and replaces
            // any earlier pair.
            setHostOverride(new HostOverride(host, ip));
        }
    }

    public Request(int method, String url) {
        this.method = method;
        this.url = url;
        this.originalUrl = url;
        this.headers = new HashMap<>();
        this.params = new HashMap<>();
    }

    public void addParam(String key, String value) {
        this.params.put(key, value);
    }

    /**
     * HashMap keys are case-sensitive, so the exact same name replaces the old value, while a name
     * differing only in case adds a second entry.
     */
    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ResponseCallback getResponseCallback() {
        return responseCallback;
    }

    public int getMethod() {
        return method;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public RequestListener getListener() {
        return listener;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public ResponseParser getResponseParser() {
        return responseParser;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceNetwork() {
        return forceNetwork;
    }

    public void setHostOverride(HostOverride hostOverride) {
        this.hostOverride = hostOverride;
    }

    public void setCacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    public void setResponseCallback(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public void setForceNetwork(boolean forceNetwork) {
        this.forceNetwork = forceNetwork;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setResponseParser(ResponseParser responseParser) {
        this.responseParser = responseParser;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BodyContent getBody() {
        return body;
    }

    public void setBody(BodyContent body) {
        this.body = body;
    }

    public boolean isGzip() {
        return gzip;
    }

    /**
     * Whether the engine follows a 301 or 302 answer itself (on by default).
     */
    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public RetryPolicy getRetryHandler() {
        return retryHandler;
    }

    public ConfigHolder getConfigHolder() {
        return configHolder;
    }

    /**
     * Immutable pair of the host taken from the URL and the IP that setIp was given.
     */
    public static class HostOverride {
        private final String host;
        private final String ip;

        public HostOverride(String host, String ip) {
            this.host = host;
            this.ip = ip;
        }
    }

    /**
     * define ALPN protocols.
     */
    public enum Protocol {
        /** HTTP/1.0 */
        HTTP_1_0("http/1.0"),
        /** HTTP/1.1 */
        HTTP_1_1("http/1.1"),
        /** HTTP/2 */
        HTTP_2("h2");


        private final String protocol;

        Protocol(String protocol) {
            this.protocol = protocol;
        }

        /**
         * get protocol from string
         *
         * @param protocol protocol in string
         * @return the corresponding protocol
         */
        public static Protocol get(String protocol) throws IOException {
            // Matching is exact and case-sensitive: "h2" gives HTTP_2, while "HTTP/1.1" throws
            // IOException; a null argument throws NullPointerException from equals.
            if (protocol.equals(HTTP_1_0.protocol)) return HTTP_1_0;
            if (protocol.equals(HTTP_1_1.protocol)) return HTTP_1_1;
            if (protocol.equals(HTTP_2.protocol)) return HTTP_2;
            throw new IOException("Unexpected protocol: " + protocol);
        }

        /**
         * Returns the string used to identify this protocol for ALPN, like "http/1.1" or "h2".
         */
        @Override
        public String toString() {
            return protocol;
        }
    }

}
