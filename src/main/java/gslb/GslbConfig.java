package gslb;

import android.content.Context;

/**
 * What the app registers with the GSLB (server load balancing) service at start: its context, the
 * app id ("a#b#c"), the device id, the app version, the login state and the server environment.
 */
public class GslbConfig {

    private final Context context;
    private final String appId;
    private final String deviceId;
    private final String versionName;
    private final boolean loggedIn;
    private final int env;

    private GslbConfig(Builder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.deviceId = builder.deviceId;
        this.versionName = builder.versionName;
        this.loggedIn = builder.loggedIn;
        this.env = builder.env;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int getEnv() {
        return env;
    }

    public static class Builder {
        private Context context;
        private String appId;
        private String deviceId;
        private String versionName;
        private boolean loggedIn;
        private int env;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder loggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
            return this;
        }

        public Builder env(int env) {
            this.env = env;
            return this;
        }

        /**
         * The config keeps the application context, never an Activity.
         */
        public GslbConfig build() {
            if (context != null && context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            return new GslbConfig(this);
        }
    }
}
