package com.heytap.tbl.webkit;

/**
 * The TBL side of an HTTP authentication request; the wrapper of the platform handler forwards
 * each call.
 */
public abstract class HttpAuthHandler {
    public abstract boolean useHttpAuthUsernamePassword();

    public abstract void cancel();

    public abstract void proceed(String username, String password);
}
