/*
 * Decides whether a not-logged-in response should trigger login handling on the user session. When
 * the shared LoginHelper flag is clear and a user is logged in, it sets the flag, pushes a
 * succeeded login state to the UserSession and schedules the flag to clear after five seconds.
 * Repeat calls inside that window return false.
 */
package network.intercept;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;

import app.account.LoginHelper;
import app.account.UserSession;
import app.instance.ServiceHolder;
import logging.Logger2;

public class NotLoginChecker implements UrlChecker {

    private final String tag;

    public NotLoginChecker() {
        TraceWeaver.i(113583);
        tag = "cgp-TokenNoProcessor";
        TraceWeaver.o(113583);
    }

    @Override
    public boolean needsLogin(String url) {
        TraceWeaver.i(113584);
        Logger2.log("cgp-TokenNoProcessor", "NOT_LOGIN" + " url=" + url);
        // For example, a logged-in user hitting a URL that contains login/tokenCheckV2 gets false,
        // and so does any call made while the flag is already set.
        if (!LoginHelper.isInitialized() && LoginHelper.isUserLoggedIn() &&
                !url.contains("login/tokenCheckV2")) {
            // 置位防止重复处理，5 秒后复位
            LoginHelper.setInitialized(true);
            UserSession userSession = ServiceHolder.getInstance(UserSession.class);
            // With no UserSession the flag is cleared again, and false is returned.
            if (userSession != null) {
                Logger2.log("cgp-TokenNoProcessor", "NOT_LOGIN" + "请求登录");
                userSession.bindViewModel(new LoginState.Succeeded());
                userSession.setDebugMode(false);
                // The reset runs through ThreadUtils after 5000 ms whatever later calls do, and
                // true is returned at once without waiting for it.
                ThreadUtils.postDelayed(new Runnable() {
                    {
                        TraceWeaver.i(113570);
                        TraceWeaver.o(113570);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(113575);
                        LoginHelper.setInitialized(false);
                        TraceWeaver.o(113575);
                    }
                }, 5000L);
                TraceWeaver.o(113584);
                return true;
            }
            LoginHelper.setInitialized(false);
        }
        TraceWeaver.o(113584);
        return false;
    }
}
