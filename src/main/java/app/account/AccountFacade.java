/*
 * Exposes login and account operations as static methods that forward to LoginFacade, plus two
 * profile getters that read from the GameDetailView provider held by InstanceCache. No state is
 * kept here, and initialize is the only method that supplies a context to LoginFacade. Every
 * method brackets its work in TraceWeaver.i and TraceWeaver.o calls that share one id, and o is
 * called before each return, early returns included.
 */
package app.account;

import android.content.Context;

import com.heytap.usercenter.accountsdk.AccountResult;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import account.LoginStateListener;
import account.SignInCallback;
import app.service.InstanceCache;
import app.view.GameDetailView;
import login.LoginFacade;

public class AccountFacade {

    /**
     * The primitive result is boxed into a Boolean, so callers never receive null.
     */
    public static  Boolean isLoggedIn() {
        TraceWeaver.i(107726);
        boolean isLoggedIn = LoginFacade.isLoggedIn();
        TraceWeaver.o(107726);
        return isLoggedIn;
    }

    /**
     * Calls AccountHelper2.reset and returns true only when no one is logged in; when logged in it
     * changes nothing and returns false.
     */
    public static Boolean logoutIfNeeded() {
        TraceWeaver.i(107719);
        if (!isLoggedIn()) {
            AccountHelper2.reset();
            TraceWeaver.o(107719);
            return true;
        }
        TraceWeaver.o(107719);
        return false;
    }

    public static String getUserId() {
        TraceWeaver.i(107723);
        // The value comes from LoginFacade.getToken, so this returns the stored token.
        String userId = LoginFacade.getToken();
        TraceWeaver.o(107723);
        return userId;
    }

    public static void initialize(Context context) {
        TraceWeaver.i(107744);
        // A null context is replaced by the shared BaseApp before LoginFacade.init is called.
        Context entryPointContext = (context == null) ? BaseApp.getSharedBaseApp() : context;
        LoginFacade.init(entryPointContext);
        TraceWeaver.o(107744);
    }

    public static void setListener(SignInCallback accListener) {
        TraceWeaver.i(107731);
        // Passes the callback to LoginFacade.reloginUCenter; no reference to it is kept in this
        // class.
        LoginFacade.reloginUCenter(accListener);
        TraceWeaver.o(107731);
    }

    public static void removeListener(SignInCallback accListener) {
        TraceWeaver.i(107733);
        // Passes the callback to LoginFacade.loginUCenter.
        LoginFacade.loginUCenter(accListener);
        TraceWeaver.o(107733);
    }

    public static void addListener(SignInCallback accListener) {
        TraceWeaver.i(107735);
        // Passes the callback to LoginFacade.getSignInAccount.
        LoginFacade.getSignInAccount(accListener);
        TraceWeaver.o(107735);
    }

    public static void addListenerAndNotify(SignInCallback accListener, boolean check) {
        TraceWeaver.i(107739);
        // Both the callback and the check flag reach LoginFacade.fetchSignInAccount unchanged.
        LoginFacade.fetchSignInAccount(accListener, check);
        TraceWeaver.o(107739);
    }

    public static AccountResult getAccountResult() {
        TraceWeaver.i(107741);
        AccountResult result = LoginFacade.getAccountResult();
        TraceWeaver.o(107741);
        return result;
    }

    public static void addAccountObserver(LoginStateListener listener) {
        TraceWeaver.i(107751);
        // Forwards the listener to LoginFacade's token request method.
        LoginFacade.requestOppoToken(listener);
        TraceWeaver.o(107751);
    }

    public static void setToken(String token) {
        TraceWeaver.i(107747);
        LoginFacade.setToken(token);
        TraceWeaver.o(107747);
    }

    public static void clearCache() {
        TraceWeaver.i(107754);
        // Delegates to LoginFacade.logout.
        LoginFacade.logout();
        TraceWeaver.o(107754);
    }

    public static void clearLogin() {
        TraceWeaver.i(107749);
        // Delegates to LoginFacade.clear.
        LoginFacade.clear();
        TraceWeaver.o(107749);
    }

    public static String getSessionToken() {
        TraceWeaver.i(107753);
        // Returns LoginFacade.getUserId, not a separately stored token.
        String userId2 = LoginFacade.getUserId();
        TraceWeaver.o(107753);
        return userId2;
    }

    public static String getUserName() {
        TraceWeaver.i(107756);
        // The provider is looked up on every call, and the value returned is that provider's
        // getGameName.
        GameDetailView gameDetailView = InstanceCache.getProvider(GameDetailView.class);
        String userName = gameDetailView.getGameName();
        TraceWeaver.o(107756);
        return userName;
    }

    public static String getUserAvatar() {
        TraceWeaver.i(107757);
        GameDetailView gameDetailView = InstanceCache.getProvider(GameDetailView.class);
        // Returns the provider's getPackageName value.
        String userAvatar = gameDetailView.getPackageName();
        TraceWeaver.o(107757);
        return userAvatar;
    }


}
