/*
 * Static helpers over the account SDK's AccountAgent, always called with the shared app and its
 * own package name, for login state, token, account result, sign-in screens and the settings
 * screen. When dev mode is on and the proxy field is set and enabled, the proxy overrides the
 * login state, token and account result, and alone receives logout and token updates. An in-memory
 * SignInAccount and device id are kept in static fields. cacheAccount fills both,
 * fetchSignInAccount can answer from the account and clearCache drops only the account.
 */
package account;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import logging.Logger2;

/**
 * <p>
 * 获取用户信息
 */

public class AccountManager2 {

    /**
     * Set by cacheAccount or setCachedAccount and cleared by clearCache; while non-null,
     * fetchSignInAccount with ignoreCache false answers from it without calling the SDK.
     */
    private static SignInAccount cachedAccount;
    /**
     * Written by setDeviceId, which cacheAccount calls; clearCache leaves it in place, so
     * getDeviceId still returns it after the account cache is cleared.
     */
    private static String deviceId;

    /**
     * 登出
     */
    public static void logoutIfNeeded() {
        TraceWeaver.i(108276);
        // Only the dev proxy is logged out here; nothing is sent to AccountAgent, so outside dev
        // mode, or without an enabled proxy, this does nothing.
        if (AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled()) {
            if (proxy != null && proxy.isEnabled()) {
                proxy.logout();
            }
        }
        TraceWeaver.o(108276);
    }

    /**
     * Turns the asynchronous sign-in lookup into one of the listener's three outcomes; the
     * listener is called from whatever thread delivers the SignInCallback result.
     */
    public static void requestOppoToken(LoginStateListener listener) {
        TraceWeaver.i(108284);
        getSignInAccount(new SignInCallback() {
            {
                TraceWeaver.i(108203);
                TraceWeaver.o(108203);
            }

            @Override
            public void onSuccess(SignInAccount account) {
                TraceWeaver.i(108208);
                // If this is reached through SignInCallback.onReqFinish the account is already
                // logged in, so the logged-out branch is then taken only when an enabled dev proxy
                // reports logged out.
                boolean isLogin = account.isLogin;
                AppBusinessProxy appBusinessProxy = AppBusinessProxy.INSTANCE;
                if (appBusinessProxy.getDevModeHelper().isEnabled()) {
                    if (proxy != null && proxy.isEnabled()) {
                        isLogin = proxy.isLoggedIn();
                    }
                }
                Logger2.log("app_user", "isUCenterLogined:" + isLogin);
                if (isLogin) {
                    String token = account.token;
                    Logger2.log("app_user", "getOppoToken:hasToken=" + !TextUtils.isEmpty(token));
                    if (appBusinessProxy.getDevModeHelper().isEnabled()) {
                        if (proxy != null && proxy.isEnabled()) {
                            String sToken = proxy.getToken();
                            // An empty proxy token keeps the SDK token: account token "t1" with
                            // proxy token "" stays "t1", while proxy token "t2" makes it "t2".
                            if (!TextUtils.isEmpty(sToken)) {
                                token = sToken;
                            }
                            Logger2.log("app_user", "getOppoToken:Intercept hasToken=" + !TextUtils.isEmpty(token));
                        }
                    }
                    listener.onLoggedIn(token);
                } else {
                    listener.onLoggedOut();
                }
                TraceWeaver.o(108208);
            }

            @Override
            public void onFailed(String resultCode) {
                TraceWeaver.i(108215);
                // onLoadingStart is the listener's hook for a failed account fetch; the result
                // code is not passed on.
                listener.onLoadingStart();
                TraceWeaver.o(108215);
            }
        });
        TraceWeaver.o(108284);
    }

    /**
     * 数据的获取
     *
     * @return accountResult
     */
    public static AccountResult getAccountResult() {
        TraceWeaver.i(108262);
        AccountResult accountResult = AccountAgent.getAccountResult(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getPackageName());
        AppBusinessProxy appBusinessProxy = AppBusinessProxy.INSTANCE;
        if (appBusinessProxy.getDevModeHelper().isEnabled()) {
            if (proxy != null && proxy.isEnabled()) {
                // A null proxy result keeps the SDK's result instead of replacing it.
                AccountResult sAesult = proxy.getAccountResult();
                if (sAesult != null) {
                    accountResult = sAesult;
                }
            }
        }
        TraceWeaver.o(108262);
        return accountResult;
    }

    /**
     * 获取oppoToken
     *
     * @return token
     */
    public static String getToken() {
        TraceWeaver.i(108238);
        // Synchronous read from the SDK, with the same non-empty proxy override as
        // requestOppoToken.
        String token = AccountAgent.getToken(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getPackageName());
        Logger2.log("app_user", "getOppoToken:hasToken=" + !TextUtils.isEmpty(token));
        AppBusinessProxy appBusinessProxy = AppBusinessProxy.INSTANCE;
        if (appBusinessProxy.getDevModeHelper().isEnabled()) {
            if (proxy != null && proxy.isEnabled()) {
                String sToken = proxy.getToken();
                if (!TextUtils.isEmpty(sToken)) {
                    token = sToken;
                }
                Logger2.log("app_user", "getOppoToken:Intercept hasToken=" + !TextUtils.isEmpty(token));
            }
        }
        TraceWeaver.o(108238);
        return token;
    }

    /**
     * 获取登录账号信息，不跳转登录界面。
     *
     * @param callback 回调
     */
    public static void getSignInAccount(SignInCallback callback) {
        TraceWeaver.i(108256);
        // Always asks AccountAgent; unlike fetchSignInAccount it never reads the in-memory cache.
        AccountAgent.getSignInAccount(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getPackageName(), callback);
        TraceWeaver.o(108256);
    }

    /**
     * ignoreCache true, or an empty cache, goes to AccountAgent; otherwise callback.onSuccess runs
     * at once on the caller's thread with the cached account, skipping onReqFinish and so
     * LoginFacade.saveAccount. Nothing here stores a fetched account; the cache is filled only
     * through cacheAccount or setCachedAccount.
     */
    public static void fetchSignInAccount(SignInCallback callback, boolean ignoreCache) {
        TraceWeaver.i(108259);
        if (ignoreCache) {
            Logger2.log("app_user", "getSignInAccount ignoreCache cache");
            AccountAgent.getSignInAccount(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getPackageName(), callback);
        } else {
            if (cachedAccount == null) {
                Logger2.log("app_user", "getSignInAccount init");
                AccountAgent.getSignInAccount(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getPackageName(), callback);
            } else {
                Logger2.log("app_user", "getSignInAccount read cache");
                callback.onSuccess(cachedAccount);
            }
        }
        TraceWeaver.o(108259);
    }

    public static boolean isLoggedIn() {
        TraceWeaver.i(108244);
        boolean isUCenterLogined = AccountAgent.isLogin(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getPackageName());
        AppBusinessProxy appBusinessProxy = AppBusinessProxy.INSTANCE;
        if (appBusinessProxy.getDevModeHelper().isEnabled()) {
            if (proxy != null && proxy.isEnabled()) {
                // Unlike the token override, the proxy's answer replaces the SDK's answer whenever
                // the proxy is enabled, whether true or false.
                isUCenterLogined = proxy.isLoggedIn();
            }
        }
        Logger2.log("app_user", "isUCenterLogined:" + isUCenterLogined);
        TraceWeaver.o(108244);
        return isUCenterLogined;
    }

    /**
     * 跳转到用户中心设置界面
     *
     * @param activity 用于启动界面的context
     */
    public static void openUserCenter(Context activity) {
        TraceWeaver.i(108267);
        Logger2.log("app_user", "jumpToUserCenter");
        // The caller's context starts the settings screen, so it must be one that can start an
        // activity.
        AccountAgent.startAccountSettingActivity(activity, BaseApp.getSharedBaseApp().getPackageName());
        TraceWeaver.o(108267);
    }

    /**
     * 跳转UCenter的登录界面
     */
    public static void loginUCenter(SignInCallback callback) {
        TraceWeaver.i(108251);
        Logger2.log("app_user", "loginToUCenter");
        ContextWrapper context = FeatureManager.getCurrentActivity();
        // Uses the current activity when one exists, otherwise the application
        // context.
        AccountAgent.reqSignInAccount(context == null ? BaseApp.getSharedBaseApp() : context, BaseApp.getSharedBaseApp().getPackageName(), callback);
        TraceWeaver.o(108251);
    }

    /**
     * 缓存内存账号信息
     *
     * @param account 账号信息
     */
    public static void cacheAccount(SignInAccount account) {
        TraceWeaver.i(108278);
        // account must be non-null because its deviceId is read; the device id is stored before
        // the account.
        setDeviceId(account.deviceId);
        setCachedAccount(account);
        TraceWeaver.o(108278);
    }

    /**
     * 清理内存缓存
     */
    public static void clearCache() {
        TraceWeaver.i(108288);
        // Only the account is dropped; deviceId keeps its last value.
        cachedAccount = null;
        TraceWeaver.o(108288);
    }

    public static void updateToken(String token) {
        TraceWeaver.i(108271);
        AppBusinessProxy appBusinessProxy = AppBusinessProxy.INSTANCE;
        // Only the dev proxy receives the token; outside dev mode this does nothing.
        if (appBusinessProxy.getDevModeHelper().isEnabled()) {
            if (proxy != null && proxy.isEnabled()) {
                proxy.setToken(token);
            }
        }
        TraceWeaver.o(108271);
    }

    /**
     * 跳转UCenter的登录界面
     */
    public static void reloginUCenter(SignInCallback callback) {
        TraceWeaver.i(108248);
        Logger2.log("app_user", "reloginToUCenter");
        // Unlike loginUCenter, this always passes the application context, even when an activity
        // is open.
        AccountAgent.reqSignInAccount(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getPackageName(), callback);
        TraceWeaver.o(108248);
    }

    public static void setDeviceId(String deviceId) {
        TraceWeaver.i(108286);
        Logger2.log("app_user", "setAccountDeviceId = " + deviceId);
        AccountManager2.deviceId = deviceId;
        TraceWeaver.o(108286);
    }

    public static void setCachedAccount(SignInAccount account) {
        TraceWeaver.i(108281);
        cachedAccount = account;
        TraceWeaver.o(108281);
    }

    public static String getDeviceId() {
        TraceWeaver.i(108287);
        String result = deviceId;
        TraceWeaver.o(108287);
        return result;
    }


    /**
     * Checked by every override branch; while it is null or disabled, or dev mode is off, all
     * results come from AccountAgent alone.
     */
    private static UCenterProxy proxy;

}
