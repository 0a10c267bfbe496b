package com.heytap.usercenter.accountsdk;

import com.platform.usercenter.BaseApp;

/**
 * Stands in for the account SDK's client holder (the SDK is not in any registry): one instance
 * that keeps the config it was last initialised with, puts that config's environment in force and
 * hands its context to the SDK's application holder (BaseApp).
 */
public class AccountAgentClient {

    private static final AccountAgentClient INSTANCE = new AccountAgentClient();

    private AccountSDKConfig config;

    public static AccountAgentClient get() {
        return INSTANCE;
    }

    public synchronized void init(AccountSDKConfig config) {
        this.config = config;
        AccountSDKConfig.sEnv = config.env;
        BaseApp.init(config.context);
    }

    /** The config in use, or null before init. */
    public synchronized AccountSDKConfig getConfig() {
        return config;
    }
}
