/*
 * Adapts the account SDK's request callback into two outcomes for subclasses: onReqFinish decides
 * success or failure, while the start and loading notifications do nothing.
 */
package account;

import com.heytap.usercenter.accountsdk.http.AccountNameTask;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;
import login.LoginFacade;

public abstract class SignInCallback implements AccountNameTask.onReqAccountCallback<SignInAccount> {

    public SignInCallback() {
        TraceWeaver.i(108057);
        TraceWeaver.o(108057);
    }

    @Override
    public void onReqStart() {
        TraceWeaver.i(108062);
        TraceWeaver.o(108062);
    }

    @Override
    public void onReqLoading() {
        TraceWeaver.i(108067);
        TraceWeaver.o(108067);
    }

    @Override
    public void onReqFinish(SignInAccount account) {
        TraceWeaver.i(108071);
        // Success needs a non-null, logged-in account, and the account is saved through
        // LoginFacade before the subclass's onSuccess sees it.
        if (account != null && account.isLogin) {
            Logger2.log("app_user", "onReqFinish success");
            LoginFacade.saveAccount(account);
            onSuccess(account);
        } else {
            // A null account is reported with an empty result code, so onFailed never receives
            // null from here.
            String resultCode = "";
            if (account != null) {
                resultCode = account.resultCode;
            }
            Logger2.log("app_user", "onReqFinish  failed resultCode = " + resultCode);
            onFailed(resultCode);
        }
        TraceWeaver.o(108071);
    }

    /**
     * 请求账号失败的回调
     *
     * @param resultCode 错误码
     */
    public abstract void onFailed(String resultCode);

    /**
     * 请求账号成功的回调
     *
     * @param account account
     */
    public abstract void onSuccess(SignInAccount account);

}
