package com.platform.usercenter.account.ams.clients;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.bean.AcLoginParam;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

/**
 * Every call is forwarded to mClient; while it is null, void calls do nothing and never invoke
 * their callback, booleans return false and sync getters return an error response.
 */
public class AcAccountClientWrapper implements IAcAccountClient {
    private IAcAccountClient mClient;

    public AcAccountClientWrapper(IAcAccountClient client) {
        TraceWeaver.i(24708);
        setClient(client);
        TraceWeaver.o(24708);
    }

    /**
     * set client you actually want to use
     *
     * @param client client to call
     */
    public void setClient(IAcAccountClient client) {
        TraceWeaver.i(24707);
        mClient = client;
        TraceWeaver.o(24707);
    }

    /**
     * check whether token exists
     *
     * @return <tt>true</tt> token exists
     * <tt>false</tt> token doesn't exist
     */
    @Override
    public boolean isTokenExist() {
        TraceWeaver.i(24713);
        // A missing client reports no token rather than throwing.
        boolean hasUcToken = false;
        if (mClient != null) {
            hasUcToken = mClient.isTokenExist();
        }
        TraceWeaver.o(24713);
        return hasUcToken;
    }

    /**
     * launch the account login activity if uc token doesn't exist
     *
     * @param context current context
     */
    @Override
    public void login(@NonNull Context context, boolean bringUIToTop, @NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        TraceWeaver.i(24718);
        // With no client the callback is never invoked, so a caller waiting on it gets no result.
        if (mClient != null) {
            mClient.login(context, bringUIToTop, callback);
        }
        TraceWeaver.o(24718);
    }

    /**
     * get current token
     *
     * @return a <BaseResponse t=AcAccountToken> object,t will be null if
     * token is not existed.
     */
    @Override
    @NonNull
    public AcApiResponse<AcAccountToken> getAccountToken() {
        TraceWeaver.i(24727);
        AcApiResponse acAccountToken;
        if (mClient != null) {
            acAccountToken = mClient.getAccountToken();
        } else {
            acAccountToken = new AcApiResponse<AcAccountToken>(
                    ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(), ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getRemark(), null);
        }
        TraceWeaver.o(24727);
        return acAccountToken;
    }

    /**
     * async get current token
     *
     * @param callback callback object
     */
    @Override
    public void getAccountTokenAsync(@NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        TraceWeaver.i(24732);
        // Silent no-op without a client; the same holds for the sdk, h5, refresh and account info
        // calls below.
        if (mClient != null) {
            mClient.getAccountTokenAsync(callback);
        }
        TraceWeaver.o(24732);
    }

    /**
     * get sdk used token
     *
     * @param callback callback object
     */
    @Override
    public void getSdkToken(@NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        TraceWeaver.i(24739);
        if (mClient != null) {
            mClient.getSdkToken(callback);
        }
        TraceWeaver.o(24739);
    }

    /**
     * get h5 used token
     *
     * @param callback the token which will be used by h5
     */
    @Override
    public void getH5Token(@NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        TraceWeaver.i(24746);
        if (mClient != null) {
            mClient.getH5Token(callback);
        }
        TraceWeaver.o(24746);
    }

    /**
     * refresh token asynchronously
     *
     * @param callback callback
     */
    @Override
    public void refreshToken(@NonNull AcCallback<AcApiResponse<AcAccountToken>> callback) {
        TraceWeaver.i(24753);
        if (mClient != null) {
            mClient.refreshToken(callback);
        }
        TraceWeaver.o(24753);
    }

    /**
     * get info for current account
     *
     * @param callback callback
     */
    @Override
    public void getAccountInfo(@NonNull AcCallback<AcApiResponse<AcAccountInfo>> callback) {
        TraceWeaver.i(24758);
        if (mClient != null) {
            mClient.getAccountInfo(callback);
        }
        TraceWeaver.o(24758);
    }

    /**
     * get id for current account
     *
     * @return the id in plain string format
     */
    @Override
    @NonNull
    public AcApiResponse<String> getId() {
        TraceWeaver.i(24762);
        AcApiResponse acApiResponse;
        if (mClient != null) {
            acApiResponse = mClient.getId();
        } else {
            acApiResponse = new AcApiResponse<String>(
                    ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode(), ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getRemark(), "");
        }
        TraceWeaver.o(24762);
        return acApiResponse;
    }

    /**
     * switch to specific environment
     *
     * @param env  the specific environment type
     * @param isSG whether use sg host
     * @return true if switch successfully, else false
     */
    @Override
    public boolean switchEnv(int env, @Nullable Boolean isSG) {
        TraceWeaver.i(24765);
        // False here means either no client or a failed switch; callers cannot tell which.
        boolean result = false;
        if (mClient != null) {
            result = mClient.switchEnv(env, isSG);
        }
        TraceWeaver.o(24765);
        return result;
    }

    /**
     * login with extra parameters
     *
     * @param context      当前的上下文，可以是Activity或者Application的Context对象
     * @param bringUIToTop 是否将登录界面直接置于栈顶部
     * @param params       可以从上下文带入的参数，如果结构变化可能会整改，不要依赖
     * @param callback     回调获取结果，需要在异步回调中处理
     */
    @Override
    public void loginWithParam(Context context, boolean bringUIToTop, AcLoginParam params, AcCallback<AcApiResponse<AcAccountToken>> callback) {
        TraceWeaver.i(24769);
        // No fallback to login here; params are dropped only if the delegate itself ignores them.
        if (mClient != null) {
            mClient.loginWithParam(context, bringUIToTop, params, callback);
        }
        TraceWeaver.o(24769);
    }
}
