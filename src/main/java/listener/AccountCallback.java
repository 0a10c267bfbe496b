package listener;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import account.SignInCallback;
import app.account.UserSession;
import app.instance.ServiceHolder;

/**
 * An account request's answer as one call: onResult gets the signed-in user after a successful
 * sign-in check, or null when the account is not signed in.
 */
public abstract class AccountCallback extends SignInCallback {

    public abstract void onResult(User user);

    @Override
    public void onSuccess(SignInAccount account) {
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        onResult(session != null ? session.getUser() : null);
    }

    @Override
    public void onFailed(String resultCode) {
        onResult(null);
    }
}
