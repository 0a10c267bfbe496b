/*
 * Platform-side account contract: onStart initializes the platform. Profile, user info, token,
 * status and login state come back through callbacks. Token saving and the bind, update and remove
 * account calls take account strings and return nothing.
 */
package game.callback;

import app.battle.result.GameResult;
import app.battle.result.MatchResult;
import app.callback5.OneArgCallback;
import app.callback5.TwoArgCallback;

/**
 * 强平台接入接口 -- 完成与平台的联系
 */
public interface PlatformCallback {

    /**
     * 平台的初始化
     */
    void onStart();

    void logout();

    void fetchProfile(OneArgCallback<MatchResult> callback);

    void fetchUserInfo(OneArgCallback<GameResult> callback);

    void fetchToken(OneArgCallback<String> callback);

    void fetchStatus(TwoArgCallback<Integer, String> callback);

    void checkLoginState(OneArgCallback<Boolean> callback);

    void saveToken(String key, String token);

    void bindAccount(String account);

    void updateAccount(String account, String token);

    void removeAccount(String account);
}
