/*
 * Contract for the current user session: the User object, its id and platform token, sign-in and
 * account reset, cache clearing, and RxJava Observables for sign-in, topic and feedback requests.
 * LoginHelper looks it up through ServiceHolder.
 */
package app.account;

import android.content.Context;

import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import app.host2.BasePresenter;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagPair;

import io.reactivex.Observable;
import java.util.List;

public interface UserSession extends BasePresenter {

    /**
     * LoginHelper treats a null result as no user and then returns null for the id and token.
     */
    User getUser();

    void setUserId(String userId);

    void resetAccount();

    void bindViewModel(LoginState loginState);

    void clearSession();

    Observable<LoginRsp> signIn(String token, SignInAccount signInAccount);

    void setPlatformToken(String token);

    void initAccount(Context context);

    void setDebugMode(boolean state);

    void clearUserCache();

    void runWhenLoggedIn(Runnable action);

    Observable<List<UserTagCategory>> fetchTopics();

    Observable<UserTagPair> fetchFeedback(Long score, List<UserTag> tags);

    void refreshUser();

    void updateUserInfo(String name, String avatar);

    void saveCredentials(String userId, String token);

    void checkSession();
}
