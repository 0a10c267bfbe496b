package p9;

import com.oplus.play.middleware.comp.common.module.data.entity.User;

import accountservice.OppoAccountService;
import app.account.LoginHelper;
import app.account.UserSession;
import app.instance.ServiceHolder;

/**
 * The main process's OppoAccountService: answers from the login state and the user session.
 */
public class OppoAccountServiceImpl implements OppoAccountService {

    @Override
    public boolean isLoggedIn() {
        return LoginHelper.isUserLoggedIn();
    }

    @Override
    public String getUserId() {
        return LoginHelper.getUserId();
    }

    /**
     * The nickname of the session's user; null while no user is signed in.
     */
    @Override
    public String getUserName() {
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        User user = session == null ? null : session.getUser();
        return user == null ? null : user.getNickName();
    }
}
