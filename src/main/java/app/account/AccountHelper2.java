package app.account;

import com.oplus.play.middleware.comp.common.module.data.entity.User;

import com.heytap.usercenter.accountsdk.model.SignInAccount;

import account.SignInCallback;
import app.instance.ServiceHolder;
import login.LoginFacade;

/**
 * The signed-in user's platform token, as the user session holds it.
 */
public class AccountHelper2 {

    /**
     * Null while no session service is registered or no user is signed in.
     */
    public static String getToken() {
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        User user = session == null ? null : session.getUser();
        return user == null ? null : user.getPlatformToken();
    }

    /**
     * The signed-in user's name; null while no session service is registered or no user is
     * signed in.
     */
    public static String getAccountName() {
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        User user = session == null ? null : session.getUser();
        return user == null ? null : user.getNickName();
    }

    /**
     * Has the user session fetch the signed-in user again; nothing while no session service is
     * registered.
     */
    public static void refreshAccount() {
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        if (session != null) {
            session.refreshUser();
        }
    }

    /**
     * Drops the signed-in account from the user session; nothing while no session service is
     * registered.
     */
    public static void reset() {
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        if (session != null) {
            session.resetAccount();
        }
    }

    /**
     * The login prompt: asks the account service to sign the user in; once signed in, the user
     * session checks the new account.
     */
    public static void showLogin() {
        LoginFacade.loginUCenter(new SignInCallback() {
            @Override
            public void onSuccess(SignInAccount account) {
                UserSession session = ServiceHolder.getInstance(UserSession.class);
                if (session != null) {
                    session.checkSession();
                }
            }

            @Override
            public void onFailed(String resultCode) {
            }
        });
    }
}
