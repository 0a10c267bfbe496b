package com.platform.account.net.app;

/**
 * The server environment a business's requests go to.
 */
public enum AppEnv {
    RELEASE,
    TEST
}
