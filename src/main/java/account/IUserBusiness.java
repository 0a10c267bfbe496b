package account;

import android.content.Context;

import app.account.UserSession;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagPair;

import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import io.reactivex.Observable;

import java.util.List;

/**
 * The user and login business under the names its implementation uses. The program registers and
 * looks it up as UserSession, whose method names don't tell what they do; each UserSession method
 * runs the one its callers mean: clearSession() where nobody is logged in starts the login,
 * checkSession() follows an account-centre sign-in, setPlatformToken(code) takes the
 * account-centre failure code, bindViewModel(state) logs out, runWhenLoggedIn(task) connects the
 * lobby and then runs the task, refreshUser() logs in again after the lobby refused the token,
 * clearUserCache() queries the own user again after a relogin.
 */
public interface IUserBusiness extends UserSession {

    User getCurrentUser();

    void queryUserInfo(String friendUid);

    void refreshUserInfo();

    void logout(LoginState state);

    void login();

    Observable<LoginRsp> requestPlatformLogin(String loginToken, SignInAccount signInAccount);

    void onUCenterLoginFailed(String code);

    void initUCenter(Context context);

    void loginWithUCenter(boolean loginToUCenterIfNeeded);

    void querySelfUserInfo();

    void connectWebsocket(Runnable connectOkRunnable);

    Observable<List<UserTagCategory>> getUserTagDefs();

    Observable<UserTagPair> updateFriendTags(Long friendOid, List<UserTag> tagList);

    void reloginWebsocket();

    void updateUserField(String key, String value);

    void updateLocalUserField(String key, String value);

    void onUCenterLoginSuccess();

    void noop();

    @Override
    default User getUser() {
        return getCurrentUser();
    }

    @Override
    default void setUserId(String userId) {
        queryUserInfo(userId);
    }

    @Override
    default void resetAccount() {
        refreshUserInfo();
    }

    @Override
    default void bindViewModel(LoginState loginState) {
        logout(loginState);
    }

    @Override
    default void clearSession() {
        login();
    }

    @Override
    default Observable<LoginRsp> signIn(String token, SignInAccount signInAccount) {
        return requestPlatformLogin(token, signInAccount);
    }

    @Override
    default void setPlatformToken(String code) {
        onUCenterLoginFailed(code);
    }

    @Override
    default void initAccount(Context context) {
        initUCenter(context);
    }

    @Override
    default void setDebugMode(boolean loginToUCenterIfNeeded) {
        loginWithUCenter(loginToUCenterIfNeeded);
    }

    @Override
    default void clearUserCache() {
        querySelfUserInfo();
    }

    @Override
    default void runWhenLoggedIn(Runnable action) {
        connectWebsocket(action);
    }

    @Override
    default Observable<List<UserTagCategory>> fetchTopics() {
        return getUserTagDefs();
    }

    @Override
    default Observable<UserTagPair> fetchFeedback(Long friendOid, List<UserTag> tags) {
        return updateFriendTags(friendOid, tags);
    }

    @Override
    default void refreshUser() {
        reloginWebsocket();
    }

    @Override
    default void updateUserInfo(String key, String value) {
        updateUserField(key, value);
    }

    @Override
    default void saveCredentials(String key, String value) {
        updateLocalUserField(key, value);
    }

    @Override
    default void checkSession() {
        onUCenterLoginSuccess();
    }

    @Override
    default void release2() {
        noop();
    }
}
