package com.heytap.usercenter.accountsdk;

import android.content.Context;
import android.os.Handler;

import com.heytap.service.accountsdk.IStatistics;
import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.env.IEnvConstant;

/**
 * Stands in for the account SDK's account-agent contract (the SDK is not in any registry): what an
 * agent registered with AccountAgent.register answers for the device's account app.
 */
public interface AccountAgentInterface {

    boolean isVersionUpV320(Context context);

    String getToken(Context context, String openId);

    boolean hasUserCenterApp(Context context);

    boolean isLogin(Context context, String openId);

    void reqToken(Context context, Handler handler, String openId);

    void sendSingleReqMessage(UserEntity entity);

    void startAccountSettingActivity(Context context, String openId);

    void reqReSignin(Context context, Handler handler, String openId);

    String getAccountName(Context context, String openId);

    String getUserName(Context context, String openId);

    AccountResult getAccountResult(Context context, String openId);

    AccountEntity getAccountEntity(Context context, String openId);

    void init(Context context, IStatistics statistics, IEnvConstant envConstant);

    void reqSignInAccount(Context context, String appId, AccountNameTask.onReqAccountCallback<SignInAccount> callback);

    void getSignInAccount(Context context, String appId, AccountNameTask.onReqAccountCallback<SignInAccount> callback);

    boolean isSupportAccountCountry(Context context);

    String reqAccountCountry(Context context);

    void reqLogout(Context context, String appId);
}
