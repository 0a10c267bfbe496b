package com.heytap.usercenter.accountsdk.http;

/**
 * Stands in for the account SDK's account request task (the SDK is not in any registry): only its
 * callback type, through which the SDK reports a request's start, progress and result.
 */
public class AccountNameTask {

    public interface onReqAccountCallback<T> {

        void onReqStart();

        void onReqLoading();

        void onReqFinish(T result);
    }
}
