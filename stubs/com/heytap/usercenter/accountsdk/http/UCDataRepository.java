package com.heytap.usercenter.accountsdk.http;

import android.content.Context;

import com.heytap.usercenter.accountsdk.model.SignInAccount;

/**
 * Stands in for the account SDK's account-info request (the SDK is not in any registry). There is no
 * account server here: the request ends with "not signed in".
 */
public class UCDataRepository {

    public static void reqAccountInfo(Context context, String token, String extra, String appId,
                                      AccountNameTask.onReqAccountCallback<SignInAccount> callback) {
        if (callback == null) {
            return;
        }
        SignInAccount account = new SignInAccount();
        account.isLogin = false;
        account.resultCode = "30003042";
        account.resultMsg = "not signed in";
        callback.onReqFinish(account);
    }
}
