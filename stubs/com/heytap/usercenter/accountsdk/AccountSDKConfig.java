package com.heytap.usercenter.accountsdk;

import android.content.Context;

/**
 * Stands in for the account SDK's configuration (the SDK is not in any registry): the context,
 * the server environment and the overseas flag the SDK is initialised with. sEnv is the
 * environment in force, set when AccountAgentClient takes a config.
 */
public class AccountSDKConfig {

    public enum ENV {
        ENV_RELEASE, ENV_TEST_1, ENV_TEST_3, ENV_DEV, ENV_PRE
    }

    public static ENV sEnv = ENV.ENV_RELEASE;

    public final Context context;
    public final ENV env;
    public final boolean overseaOp;

    private AccountSDKConfig(Builder builder) {
        context = builder.context;
        env = builder.env;
        overseaOp = builder.overseaOp;
    }

    /** A builder holding this config's values. */
    public Builder newBuilder() {
        return new Builder().context(context).env(env).setOverseaOp(overseaOp);
    }

    public static class Builder {
        private Context context;
        private ENV env = ENV.ENV_RELEASE;
        private boolean overseaOp;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder env(ENV env) {
            this.env = env;
            return this;
        }

        public Builder setOverseaOp(boolean overseaOp) {
            this.overseaOp = overseaOp;
            return this;
        }

        public AccountSDKConfig create() {
            return new AccountSDKConfig(this);
        }
    }
}
