/*
 * Holds a set of network settings that a nested Builder fills in and then copies into a new
 * NetworkConfig in one step. Defaults are set in the Builder's constructor, and only some values
 * can be changed through its setters; the rest always keep their defaults. The built object
 * exposes most values through getters, each wrapped in a TraceWeaver.i and o pair.
 */
package app.network3;

import android.content.Context;

import appcontext.AppContextHolder;
import com.dalreren.perftest.trace.TraceWeaver;

public class NetworkConfig {
    private final Context context;
    private final String baseUrl;
    private final String userAgent;
    private final String region;
    private final boolean debug;
    private final boolean logEnabled;
    private final boolean encrypted;
    private boolean cacheEnabled;
    private final boolean sslEnabled;
    private final boolean compressEnabled;
    private final boolean keepAlive;
    private final String contentType;
    private int timeout;

    /**
     * Copies each builder value once, so later setter calls on the same builder do not reach a
     * config that is already built. One builder can therefore be changed and built again to get a
     * second, independent config. Context and strings are copied by reference, so both configs
     * point at the same Context object.
     */
    public NetworkConfig(Builder builder) {
        TraceWeaver.i(98779);
        this.context = builder.context;
        this.baseUrl = builder.baseUrl;
        this.userAgent = builder.userAgent;
        this.sslEnabled = builder.sslEnabled;
        this.compressEnabled = builder.compressEnabled;
        this.cacheEnabled = builder.cacheEnabled;
        this.keepAlive = builder.keepAlive;
        this.encrypted = builder.encrypted;
        this.timeout = builder.timeout;
        this.contentType = builder.contentType;
        this.region = builder.region;
        this.logEnabled = builder.logEnabled;
        this.debug = builder.debug;
        TraceWeaver.o(98779);
    }

    public String getBaseUrl() {
        TraceWeaver.i(98805);
        String baseUrl = this.baseUrl;
        TraceWeaver.o(98805);
        return baseUrl;
    }

    public String getUserAgent() {
        TraceWeaver.i(98801);
        String userAgent = this.userAgent;
        TraceWeaver.o(98801);
        return userAgent;
    }

    public Context getContext() {
        TraceWeaver.i(98807);
        Context context = this.context;
        TraceWeaver.o(98807);
        return context;
    }

    public String getRegion() {
        TraceWeaver.i(98819);
        String region = this.region;
        TraceWeaver.o(98819);
        return region;
    }

    public boolean isDebug() {
        TraceWeaver.i(98824);
        boolean debug = this.debug;
        TraceWeaver.o(98824);
        return debug;
    }

    public boolean isEncrypted() {
        TraceWeaver.i(98789);
        boolean encrypted = this.encrypted;
        TraceWeaver.o(98789);
        return encrypted;
    }

    public boolean isLogEnabled() {
        TraceWeaver.i(98821);
        boolean logEnabled = this.logEnabled;
        TraceWeaver.o(98821);
        return logEnabled;
    }

    public boolean isCacheEnabled() {
        TraceWeaver.i(98796);
        boolean cacheEnabled = this.cacheEnabled;
        TraceWeaver.o(98796);
        return cacheEnabled;
    }

    public boolean isSslEnabled() {
        TraceWeaver.i(98800);
        boolean sslEnabled = this.sslEnabled;
        TraceWeaver.o(98800);
        return sslEnabled;
    }

    public boolean isCompressEnabled() {
        TraceWeaver.i(98798);
        boolean compressEnabled = this.compressEnabled;
        TraceWeaver.o(98798);
        return compressEnabled;
    }

    public boolean isKeepAlive() {
        TraceWeaver.i(98792);
        boolean keepAlive = this.keepAlive;
        TraceWeaver.o(98792);
        return keepAlive;
    }

    public static class Builder {
        private Context context;
        private String baseUrl;
        private String userAgent;
        private String region;
        private boolean debug;
        private boolean logEnabled;
        private boolean encrypted;
        private boolean cacheEnabled;
        private boolean sslEnabled;
        private boolean compressEnabled;
        private boolean keepAlive;
        private int timeout;
        private String contentType;

        /**
         * Defaults: SSL, cache and keep-alive are on; encryption, logging and debug are off;
         * timeout is 0 and region is CN, with a protostuff content type. Context, base URL and
         * user agent start null. A config built without setContext or setBaseUrl therefore returns
         * null from getContext and getBaseUrl.
         */
        public Builder() {
            TraceWeaver.i(98705);
            this.context = null;
            this.baseUrl = null;
            this.userAgent = null;
            this.sslEnabled = true;
            // Read once, when the builder is created. A change in AppContextHolder after that does
            // not affect configs this builder produces.
            this.compressEnabled = AppContextHolder.isCompressEnabledByDefault();
            this.cacheEnabled = true;
            this.keepAlive = true;
            this.encrypted = false;
            this.timeout = 0;
            this.contentType = "application/x2-protostuff; charset=UTF-8";
            this.region = "CN";
            this.logEnabled = false;
            this.debug = false;
            TraceWeaver.o(98705);
        }

        /**
         * Each setter assigns one field and returns the same builder, so calls chain, e.g. new
         * Builder().setBaseUrl(url).setDebug(true).build(). Calling a setter twice keeps only the
         * last value.
         */
        public Builder setBaseUrl(String baseUrl) {
            TraceWeaver.i(98711);
            this.baseUrl = baseUrl;
            Builder builder = this;
            TraceWeaver.o(98711);
            return builder;
        }

        public Builder setUserAgent(String userAgent) {
            TraceWeaver.i(98713);
            this.userAgent = userAgent;
            Builder builder = this;
            TraceWeaver.o(98713);
            return builder;
        }

        public Builder setContext(Context context) {
            TraceWeaver.i(98709);
            this.context = context;
            Builder builder = this;
            TraceWeaver.o(98709);
            return builder;
        }

        public Builder setLogEnabled(boolean enabled) {
            TraceWeaver.i(98740);
            this.logEnabled = enabled;
            Builder builder = this;
            TraceWeaver.o(98740);
            return builder;
        }

        public Builder setDebug(boolean debug) {
            TraceWeaver.i(98743);
            this.debug = debug;
            Builder builder = this;
            TraceWeaver.o(98743);
            return builder;
        }

        /**
         * sslEnabled starts as true, so this setter is needed only to turn it off.
         */
        public Builder setSslEnabled(boolean enabled) {
            TraceWeaver.i(98715);
            this.sslEnabled = enabled;
            Builder builder = this;
            TraceWeaver.o(98715);
            return builder;
        }

        /**
         * Creates a fresh NetworkConfig on every call. Two calls with no changes in between give
         * two distinct objects with equal values.
         */
        public NetworkConfig build() {
            TraceWeaver.i(98744);
            NetworkConfig config = new NetworkConfig(this);
            TraceWeaver.o(98744);
            return config;
        }
    }
}
