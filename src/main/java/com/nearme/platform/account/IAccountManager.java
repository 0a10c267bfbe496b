/*
 * Account service contract that covers login state and names, starting a login or re-login with an
 * ILoginListener, adding and removing IAccountListener observers, account info requests, logout,
 * and jumps to user-center, bind-account and rename screens.
 */
package com.nearme.platform.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import account.AccountInfoListener;
import account.LoginEventListener;
import account.LogoutListener;

import com.nearme.transaction.TransactionListener;

import androidx.annotation.Keep;

@Keep
public interface IAccountManager {

	void setAppCode(String mAppCode);

	String getUserName();

	boolean isLogin();

	void startLogin(ILoginListener iLoginListener);

	/**
	 * Pairs with unRegistLoginListener; pass the same IAccountListener instance to both.
	 */
	void registLoginListener(IAccountListener listener);

	void unRegistLoginListener(IAccountListener listener);

	void setRelease(boolean isRelease);

	void setLoginEventListener(LoginEventListener l);

	void reqAccountInfo(AccountInfoListener l);

	String getAccountName();

	void startLogin();

	boolean isSingleUserVersion(Activity activity);

	String getUserUUID(Context context);

	void startReLoginService(Activity activity, Handler handler);


	/**
	 * Of the two logout overloads, only this one reports completion through a LogoutListener.
	 */
	void accountLogOut(Context context, LogoutListener l);

    void accountLogOut(Context context);

	boolean isOpenSdk();

	void setUserCenterNotExistTipsId(int resID);

	void tryLowUCVersionLogin(Context context);

	void reLogin(ILoginListener lint);

	/**
	 * Login status comes back asynchronously through a Boolean TransactionListener instead of as a
	 * return value.
	 */
	void getLoginStatus(TransactionListener<Boolean> listener);

	String getUCToken();

	void doJump2UserCenter(Context activity, Class mUserTeamActivity);

	void jump2BindAccount(Context context);

	boolean jump2ModifyName(Activity activity);
}
