package com.heytap.log;

import android.content.Context;

/**
 * The log SDK's settings of one module: where and how long its log files are kept, the levels
 * written to the console and to the file, and the providers of the device ids a log upload names.
 */
public class Settings {

    /** Gives the device's IMEI, where the app may read it. */
    public interface IImeiProvider {
        String getImei();
    }

    /** Gives the device's open ids. */
    public interface IOpenIdProvider {
        String getGuid();

        String getOuid();

        String getDuid();
    }

    final Context context;
    final String moduleName;
    final String appId;
    final String appSecret;
    final IImeiProvider imeiProvider;
    final IOpenIdProvider openIdProvider;
    final int consoleLogLevel;
    final int fileLogLevel;
    final int fileExpireDays;
    final String tracePkg;
    final boolean debug;

    private Settings(Builder builder, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        moduleName = builder.moduleName;
        appId = builder.appId;
        appSecret = builder.appSecret;
        imeiProvider = builder.imeiProvider;
        openIdProvider = builder.openIdProvider;
        consoleLogLevel = builder.consoleLogLevel;
        fileLogLevel = builder.fileLogLevel;
        fileExpireDays = builder.fileExpireDays;
        tracePkg = builder.tracePkg;
        debug = builder.debug;
    }

    public static class Builder {
        private final String moduleName;
        private final String appId;
        private final String appSecret;
        private final IImeiProvider imeiProvider;
        private final IOpenIdProvider openIdProvider;
        private int consoleLogLevel = android.util.Log.INFO;
        private int fileLogLevel = android.util.Log.INFO;
        private int fileExpireDays = 7;
        private String tracePkg = "";
        private boolean debug;

        public Builder(Context context, String moduleName, String appId, String appSecret,
                       IImeiProvider imeiProvider, IOpenIdProvider openIdProvider) {
            this.moduleName = moduleName;
            this.appId = appId;
            this.appSecret = appSecret;
            this.imeiProvider = imeiProvider;
            this.openIdProvider = openIdProvider;
        }

        public Builder consoleLogLevel(int level) {
            consoleLogLevel = level;
            return this;
        }

        public Builder fileLogLevel(int level) {
            fileLogLevel = level;
            return this;
        }

        public Builder fileExpireDays(int days) {
            fileExpireDays = days;
            return this;
        }

        public Builder setTracePkg(String pkg) {
            tracePkg = pkg;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Settings build(Context context) {
            return new Settings(this, context);
        }
    }
}
