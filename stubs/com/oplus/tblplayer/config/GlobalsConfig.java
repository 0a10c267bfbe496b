package com.oplus.tblplayer.config;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Stands in for the vendor video player's global settings (no registry serves the player): debug
 * output, network through OkHttp, and pre-caching of videos into a folder.
 */
public class GlobalsConfig {
    public final Context context;
    public final boolean debug;
    public final boolean okhttpEnable;
    public final OkHttpClient.Builder okhttpClientBuilder;
    public final boolean preCacheEnable;
    public final String preCacheDir;

    private GlobalsConfig(Builder builder) {
        context = builder.context;
        debug = builder.debug;
        okhttpEnable = builder.okhttpEnable;
        okhttpClientBuilder = builder.okhttpClientBuilder;
        preCacheEnable = builder.preCacheEnable;
        preCacheDir = builder.preCacheDir;
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private boolean okhttpEnable;
        private OkHttpClient.Builder okhttpClientBuilder;
        private boolean preCacheEnable;
        private String preCacheDir;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setOkhttpEnable(boolean enable) {
            this.okhttpEnable = enable;
            return this;
        }

        public Builder setOkhttpClientBuilder(OkHttpClient.Builder builder) {
            this.okhttpClientBuilder = builder;
            return this;
        }

        public Builder setPreCacheEnable(boolean enable) {
            this.preCacheEnable = enable;
            return this;
        }

        public Builder setPreCacheDir(String dir) {
            this.preCacheDir = dir;
            return this;
        }

        public GlobalsConfig build() {
            return new GlobalsConfig(this);
        }
    }
}
