package com.nearme.platform.account;

import annotation.Keep;

@Keep
public interface ILoginListener {
    /**
     * Outcome of a login started through IAccountManager.
     */
    void onLoginSuccess();
    void onLoginFail();
}
