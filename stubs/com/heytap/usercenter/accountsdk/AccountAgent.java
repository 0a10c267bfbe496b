package com.heytap.usercenter.accountsdk;

import android.content.Context;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * Stands in for the account SDK's entry point (the SDK is not in any registry). There is no account
 * service on this host: no one is signed in until the app asks for a sign-in, which signs in the device's
 * account (the one local account the host gives with setDeviceAccount: the start gives the server stand-in's)
 * or, with none, answers "not signed in"; the account settings page does not exist. A host (a test) signs
 * someone in directly with setSignInAccount.
 */
public class AccountAgent {

    /** The code the stand-in reports when a sign-in can't be made here. */
    public static final String RESULT_NOT_SIGNED_IN = "30003042";

    private static SignInAccount signedIn;

    /** The account held by the device's account service, which a sign-in request signs in. */
    private static SignInAccount deviceAccount;

    private static AccountAgentInterface agent;

    /** Hands the SDK the agent that speaks for the device's account app. */
    public static void register(Context context, AccountAgentInterface accountAgent) {
        agent = accountAgent;
    }

    /** Hands a login answer to the registered agent, which passes it to the waiting request. */
    public static void sendSingleReqMessage(com.nearme.aidl.UserEntity entity) {
        if (agent != null) {
            agent.sendSingleReqMessage(entity);
        }
    }

    /** The host's own sign-in (null signs out): what the account service would hold. */
    public static void setSignInAccount(SignInAccount account) {
        signedIn = account;
    }

    /** The host's device account (null: none): a sign-in request signs it in. */
    public static void setDeviceAccount(SignInAccount account) {
        deviceAccount = account;
    }

    public static boolean isLogin(Context context, String appCode) {
        return signedIn != null && signedIn.isLogin;
    }

    public static String getToken(Context context, String appCode) {
        return isLogin(context, appCode) ? signedIn.token : null;
    }

    public static AccountResult getAccountResult(Context context, String appCode) {
        return isLogin(context, appCode) ? new AccountResult() : null;
    }

    public static void getSignInAccount(Context context, String appCode,
                                        AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        callback.onReqStart();
        callback.onReqFinish(current(context, appCode));
    }

    /**
     * No sign-in page here: the user signs in with the device's account, if there is one; the request ends with
     * the current account, or "not signed in".
     */
    public static void reqSignInAccount(Context context, String appCode,
                                        AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        if (!isLogin(context, appCode) && deviceAccount != null) {
            signedIn = deviceAccount;
        }
        getSignInAccount(context, appCode, callback);
    }

    /** No account settings page here. */
    public static void startAccountSettingActivity(Context context, String appCode) {
    }

    private static SignInAccount current(Context context, String appCode) {
        if (isLogin(context, appCode)) {
            return signedIn;
        }
        SignInAccount account = new SignInAccount();
        account.resultCode = RESULT_NOT_SIGNED_IN;
        account.resultMsg = "not signed in";
        return account;
    }
}
