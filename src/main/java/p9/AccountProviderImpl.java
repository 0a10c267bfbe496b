package p9;

import accountapi.AccountProvider;
import app.account.AccountHelper2;
import app.account.LoginHelper;

/**
 * The main process's AccountProvider: answers from the login state and the user session.
 */
public class AccountProviderImpl implements AccountProvider {

    @Override
    public boolean isLogin() {
        return LoginHelper.isUserLoggedIn();
    }

    @Override
    public String getToken() {
        return AccountHelper2.getToken();
    }

    @Override
    public String getUserId() {
        return LoginHelper.getUserId();
    }
}
