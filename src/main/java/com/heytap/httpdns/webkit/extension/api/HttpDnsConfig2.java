/*
 * Holds the settings used to create the HTTP DNS center: region, app key and secret, environment,
 * log level, debug flag, a Loader, a TagLogger and a cache flag. Values are collected on the
 * mutable Builder and copied into a new config by build. Every field of the config is final except
 * enableCache, which can still be assigned after construction.
 */
package com.heytap.httpdns.webkit.extension.api;

import com.heytap.httpdns.webkit.extension.util.DnsEnv;
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel;
import com.dalreren.perftest.trace.TraceWeaver;

import network2.Loader;
import network2.TagLogger;

public class HttpDnsConfig2 {

    public final String region;

    public final String appKey;

    public final String appSecret;

    public final DnsEnv env;

    public final DnsLogLevel logLevel;

    public final boolean debugEnabled;

    public final Loader resolver;

    public final TagLogger headerInterceptor;
    
    public Boolean enableCache;

    /**
     * Copies field by field, so the config keeps the same Loader and TagLogger objects as the
     * builder rather than copies; later changes to the builder do not reach a config that is
     * already built.
     */
    private HttpDnsConfig2(Builder build) {
        TraceWeaver.i(28848);
        region = build.region;
        appKey = build.appKey;
        appSecret = build.appSecret;
        resolver = build.resolver;
        debugEnabled = build.debugEnabled;
        env = build.env;
        headerInterceptor = build.headerInterceptor;
        logLevel = build.logLevel;
        enableCache = build.enableCache;
        TraceWeaver.o(28848);
    }

    public static class Builder {

        private String region;

        private String appKey;

        private String appSecret;

        private DnsEnv env;

        private DnsLogLevel logLevel;

        private boolean debugEnabled;

        private Loader resolver;

        private TagLogger headerInterceptor;

        private Boolean enableCache;


        /**
         * Defaults: appKey is an empty string and enableCache is false, while the other references
         * start null and debugEnabled starts false.
         */
        public Builder() {
            TraceWeaver.i(28761);
            appKey = "";
            enableCache = false;
            TraceWeaver.o(28761);
        }

        public Builder setEnv(DnsEnv env) {
            TraceWeaver.i(28800);
            this.env = env;
            TraceWeaver.o(28800);
            return this;
        }

        public Builder setHeaderInterceptor(TagLogger headerInterceptor) {
            TraceWeaver.i(28783);
            this.headerInterceptor = headerInterceptor;
            TraceWeaver.o(28783);
            return this;
        }

        public Builder setLogLevel(DnsLogLevel logLevel) {
            TraceWeaver.i(28794);
            this.logLevel = logLevel;
            TraceWeaver.o(28794);
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            TraceWeaver.i(28779);
            this.appSecret = appSecret;
            TraceWeaver.o(28779);
            return this;
        }

        public Builder setResolver(Loader resolver) {
            TraceWeaver.i(28803);
            this.resolver = resolver;
            TraceWeaver.o(28803);
            return this;
        }

        /**
         * Each call makes a separate config from the builder's current values, so one builder can
         * produce several configs, e.g. with setEnv called again between builds.
         */
        public HttpDnsConfig2 build() {
            TraceWeaver.i(28806);
            HttpDnsConfig2 cfg = new HttpDnsConfig2(this);
            TraceWeaver.o(28806);
            return cfg;
        }
    }
}
