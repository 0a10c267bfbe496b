/*
 * Callback contract for account token, login, logout and nickname changes.
 */
package com.nearme.platform.account;

import androidx.annotation.Keep;

@Keep
public interface IAccountListener {
	void onTokenChange(String token);
	void onLogin();
	void onLoginout();
	void onUcNameChange(String nickname);
}
