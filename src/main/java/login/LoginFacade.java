/*
 * Static pass-through layer over the account module. Each method opens a TraceWeaver section,
 * forwards its arguments to AccountManager2 (or, for login requests, to LoginRequester), closes
 * the section with the same id, and returns the delegate's result unchanged. No state is kept in
 * this class: token, cached account and login status reads and writes all go through
 * AccountManager2. init hands a Context to AccountManager2.openUserCenter. The sign-in methods
 * report back through the caller's SignInCallback or LoginStateListener rather than by return
 * value.
 */
package login;

import android.content.Context;

import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.dalreren.perftest.trace.TraceWeaver;

import io.reactivex.Observable;
import account.AccountManager2;
import account.LoginRequester;
import account.LoginStateListener;
import account.SignInCallback;

/**
 * @description: 登陆的占位类
 */
public class LoginFacade {

    /**
     * 清空登录信息
     */
    public static void clear() {
        TraceWeaver.i(107905);
        // The logout decision is left to AccountManager2.logoutIfNeeded; compare logout(), which
        // only calls clearCache.
        AccountManager2.logoutIfNeeded();
        TraceWeaver.o(107905);
    }

    /**
     * 请求Token
     */
    public static void requestOppoToken(LoginStateListener loginStateListener) {
        TraceWeaver.i(107907);
        // The token outcome is delivered through the listener, not returned to the caller.
        AccountManager2.requestOppoToken(loginStateListener);
        TraceWeaver.o(107907);
    }

    /**
     * 重新登录
     */
    public static void reloginUCenter(SignInCallback signInCallback) {
        TraceWeaver.i(107890);
        AccountManager2.reloginUCenter(signInCallback);
        TraceWeaver.o(107890);
    }

    /**
     * 请求登录
     */
    public static Observable<LoginRsp> requestLogin(String loginName, SignInAccount signInAccount, String socialId) {
        TraceWeaver.i(107922);
        // The trace section closes as soon as the Observable is handed back, so it covers only
        // building the request, not work done after the caller subscribes.
        Observable<LoginRsp> rx = LoginRequester.requestLogin(loginName, signInAccount, socialId);
        TraceWeaver.o(107922);
        return rx;
    }

    /**
     * 唤醒用户中心登录界面
     */
    public static void loginUCenter(SignInCallback signInCallback) {
        TraceWeaver.i(107893);
        AccountManager2.loginUCenter(signInCallback);
        TraceWeaver.o(107893);
    }

    /**
     * 获取SignInAccount
     */
    public static void getSignInAccount(SignInCallback signInCallback) {
        TraceWeaver.i(107895);
        AccountManager2.getSignInAccount(signInCallback);
        TraceWeaver.o(107895);
    }

    /**
     * 获取SignInAccount
     *
     * @param signInCallback 回调接口
     * @param autoLogin      是否唤醒登录界面
     */
    public static void fetchSignInAccount(SignInCallback signInCallback, boolean autoLogin) {
        TraceWeaver.i(107896);
        AccountManager2.fetchSignInAccount(signInCallback, autoLogin);
        TraceWeaver.o(107896);
    }

    /**
     * 获取Token
     */
    public static AccountResult getAccountResult() {
        TraceWeaver.i(107898);
        AccountResult result = AccountManager2.getAccountResult();
        TraceWeaver.o(107898);
        return result;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        TraceWeaver.i(107901);
        // The Context is passed straight to openUserCenter; this class keeps no reference to it.
        AccountManager2.openUserCenter(context);
        TraceWeaver.o(107901);
    }

    /**
     * 设置Token
     */
    public static void setToken(String token) {
        TraceWeaver.i(107903);
        // setToken writes through updateToken and getToken reads through AccountManager2.getToken,
        // so both go through the same manager.
        AccountManager2.updateToken(token);
        TraceWeaver.o(107903);
    }

    /**
     * 退出，将Token清除
     */
    public static void logout() {
        TraceWeaver.i(107912);
        // Unlike clear(), which calls logoutIfNeeded, this calls only clearCache.
        AccountManager2.clearCache();
        TraceWeaver.o(107912);
    }

    /**
     * 获取用户id
     */
    public static String getUserId() {
        TraceWeaver.i(107909);
        // The returned id is whatever AccountManager2.getDeviceId reports.
        String userId = AccountManager2.getDeviceId();
        TraceWeaver.o(107909);
        return userId;
    }

    /**
     * 保存账户信息
     */
    public static void saveAccount(SignInAccount account) {
        TraceWeaver.i(107916);
        // The SignInAccount is handed to cacheAccount as given.
        AccountManager2.cacheAccount(account);
        TraceWeaver.o(107916);
    }

    /**
     * 获取session Token
     */
    public static String getToken() {
        TraceWeaver.i(107885);
        String token = AccountManager2.getToken();
        TraceWeaver.o(107885);
        return token;
    }

    public static Boolean isLoggedIn() {
        TraceWeaver.i(107886);
        // The boxed Boolean from AccountManager2 is returned as is, with no default applied here.
        Boolean ret = AccountManager2.isLoggedIn();
        TraceWeaver.o(107886);
        return ret;
    }
}
