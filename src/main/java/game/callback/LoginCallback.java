/*
 * Login hooks: one delivers the platform login response object, the other reports a check-login
 * result as a boolean plus two strings.
 */
package game.callback;

import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;

import app.callback5.OneArgCallback;
import app.callback5.ThreeArgCallback;

/**
 * App维度 -- 登录相关
 */
public interface LoginCallback {

    void onLoginPlat(OneArgCallback<LoginPlatRsp> callback);

    void onCheckLogin(ThreeArgCallback<Boolean, String, String> callback);
}
