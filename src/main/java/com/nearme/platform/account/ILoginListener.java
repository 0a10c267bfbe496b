/*
 * Callback that reports whether a login started through IAccountManager succeeded.
 */
package com.nearme.platform.account;

import androidx.annotation.Keep;

@Keep
public interface ILoginListener {
    void onLoginSuccess();
    void onLoginFail();
}
