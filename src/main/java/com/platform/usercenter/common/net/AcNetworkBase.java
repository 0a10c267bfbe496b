/*
 * Builds and caches a Retrofit client for the account server and turns each call's outcome into an
 * AcApiResponse. The constructor runs init, which sets up NetRequestManager with a release or test
 * config and picks the URL provider. getRetrofit then builds or reuses one Retrofit per base URL.
 * Requests go through handleRetrofitCall (asynchronous, result passed to a RequestCallBack) or
 * retrofitCallSync (blocking). Both hand their outcome to handleRetrofitResponse or
 * handleRetrofitError, which map it to a code and message and record a chain node under the
 * caller's traceId. Subclasses supply isOverseaOnePlus and isOpen and may adjust the config and
 * client builders.
 */
package com.platform.usercenter.common.net;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.account.net.NetRequestManager;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.AppEnv;
import com.platform.account.net.log.CloudLogLevel;
import com.platform.account.net.netrequest.uc.CoreResponse;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.ams.trace.AcTraceHelper;
import com.platform.usercenter.common.util.AcLogUtil;

import app.net.NetClient;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class AcNetworkBase {
    private static final String TAG = "AcNetworkBase";
    protected Context mContext;
    /**
     * Only one client is cached at a time; it is replaced whenever a different base URL is
     * requested, and cleared by reset.
     */
    private Retrofit mRetrofit;
    /**
     * Source of the server and H5 URLs; set by init and replaced by setDefaultEnv.
     */
    private AccountUrlProvider mUrlProvider;

    /**
     * init calls the overridable isOverseaOnePlus and setNetConfig, so those subclass overrides
     * run before the subclass constructor body.
     */
    protected AcNetworkBase(Context context) {
        TraceWeaver.i(25051);
        init(context);
        TraceWeaver.o(25051);
    }

    protected abstract boolean isOverseaOnePlus();

    /**
     * 默认的Config, 子类可覆写
     */
    protected AppConfig.Builder setNetConfig(AppConfig.Builder builder) {
        TraceWeaver.i(25086);
        TraceWeaver.o(25086);
        return builder;
    }

    /**
     * 默认的builder, 子类可覆写
     */
    protected NetClient.Builder setNetworkBuilder(String baseUrl, NetClient.Builder builder) {
        TraceWeaver.i(25089);
        TraceWeaver.o(25089);
        return builder;
    }

    /**
     * Drops the cached client so the next getRetrofit call builds a fresh one, even for the same
     * base URL.
     */
    public synchronized void reset() {
        TraceWeaver.i(25095);
        this.mRetrofit = null;
        TraceWeaver.o(25095);
    }

    /**
     * Synchronized so concurrent callers check and replace the single cached client one at a time.
     */
    public synchronized Retrofit getRetrofit(String baseUrl) {
        TraceWeaver.i(25077);
        // A null base URL means keep the current client's base, or fall back to the environment
        // URL when nothing is cached.
        if (baseUrl == null) {
            if (this.mRetrofit != null) {
                baseUrl = this.mRetrofit.baseUrl().n();
            } else {
                baseUrl = getUrlByEnvironment();
            }
        }
        // Reuse needs an exact string match, e.g. cached for A and asked for B, the client is
        // rebuilt for B, and a later request for A rebuilds again.
        if (this.mRetrofit != null && Objects.equals(this.mRetrofit.baseUrl().n(), baseUrl)) {
            Retrofit retrofit = this.mRetrofit;
            TraceWeaver.o(25077);
            return retrofit;
        }
        this.mRetrofit = setNetworkBuilder(baseUrl, new NetClient.Builder(baseUrl)
                .debug(AccountUrlProvider.isDebug()))
                .build()
                .createRetrofit();
        AcLogUtil.i(TAG, "getNetworkModule baseUrl: " + baseUrl);
        Retrofit retrofit2 = this.mRetrofit;
        TraceWeaver.o(25077);
        return retrofit2;
    }

    public <T> T getRetrofitApi(String baseUrl, Class<T> clazz) {
        TraceWeaver.i(25064);
        T api = getRetrofit(baseUrl).create(clazz);
        TraceWeaver.o(25064);
        return api;
    }

    /**
     * Always uses the environment URL, so this replaces any client cached for another base URL.
     */
    public <T> T getRetrofitApi(Class<T> clazz) {
        TraceWeaver.i(25070);
        T api = getRetrofit(getUrlByEnvironment()).create(clazz);
        TraceWeaver.o(25070);
        return api;
    }

    /**
     * Returns right after enqueueing; the callback gets the AcApiResponse built from whichever of
     * onResponse or onFailure Retrofit invokes.
     */
    public <T> void handleRetrofitCall(final Call<CoreResponse<T>> call, final String traceId, final RequestCallBack<T> request) {
        TraceWeaver.i(25100);
        call.enqueue(new Callback<CoreResponse<T>>() {
            {
                TraceWeaver.i(25024);
                TraceWeaver.o(25024);
            }

            @Override
            public void onFailure(Call<CoreResponse<T>> call, Throwable t) {
                TraceWeaver.i(25033);
                request.call(handleRetrofitError(t, call, traceId));
                TraceWeaver.o(25033);
            }

            @Override
            public void onResponse(Call<CoreResponse<T>> call, Response<CoreResponse<T>> response) {
                TraceWeaver.i(25029);
                request.call(handleRetrofitResponse(response, call, traceId));
                TraceWeaver.o(25029);
            }
        });
        TraceWeaver.o(25100);
    }

    /**
     * Catching Throwable means any failure, including one thrown while mapping the response, comes
     * back as an error response rather than propagating.
     */
    public <T> AcApiResponse<T> retrofitCallSync(Call<CoreResponse<T>> call, String traceId) {
        TraceWeaver.i(25133);
        AcApiResponse<T> apiResponse;
        try {
            apiResponse = handleRetrofitResponse(call.execute(), call, traceId);
        } catch (Throwable t) {
            apiResponse = handleRetrofitError(t, call, traceId);
            TraceWeaver.o(25133);
            return apiResponse;
        }
        TraceWeaver.o(25133);
        return apiResponse;
    }

    /**
     * Checks outcomes in order: full success, HTTP failure, a server error object, missing data,
     * then anything else.
     */
    private <T> AcApiResponse<T> handleRetrofitResponse(Response<CoreResponse<T>> response, Call<CoreResponse<T>> caller, String traceId) {
        TraceWeaver.i(25115);
        int bizCode;
        String msg;
        CoreResponse<T> coreResponse = response.body();
        long startTimeOfRequest = System.currentTimeMillis();
        // Success needs a body marked successful and non-null data; only this path returns data.
        if (coreResponse != null && coreResponse.isSuccess() && coreResponse.data != null) {
            AcLogUtil.i(TAG, "RetrofitCall onResponse Success, code: " + response.code() + ", bizCode: " + coreResponse.code);
            String url = caller.request().t().n();
            String result = "empty";
            if (coreResponse.data != null) {
                result = "not empty";
            }
            AcChainManager.addChainNode(traceId, mContext,
                AcTraceHelper.mapOfNetResponse(url, coreResponse.code, coreResponse.message),
                startTimeOfRequest, System.currentTimeMillis(), "AcRequestHelper_networkResponse",
                null, null, result, null);
            AcApiResponse<T> result1 =
                new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), coreResponse.data);
            TraceWeaver.o(25115);
            return result1;
        } else if (!response.isSuccessful()) {
            int code = response.code();
            msg = response.message();
            bizCode = code;
        } else if (coreResponse != null && coreResponse.error != null) {
            bizCode = coreResponse.error.code;
            msg = coreResponse.error.message;
        } else if (coreResponse != null && coreResponse.data == null) {
            bizCode = ResponseEnum.NETWORK_DATA_NULL.getCode();
            msg = ResponseEnum.NETWORK_DATA_NULL.getRemark();
        } else {
            bizCode = ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode();
            msg = ResponseEnum.NETWORK_UNKNOWN_ERROR.getRemark();
        }
        AcLogUtil.i(TAG, "RetrofitCall onResponse failed: code = " + bizCode + ", bizCode: "
             + (coreResponse != null ? Integer.valueOf(coreResponse.code) : "null") + ", msg=" + msg);
        String url = caller.request().t().n();
        // Failure nodes carry the same label as success but no result text.
        AcChainManager.addChainNode(traceId, mContext, AcTraceHelper.mapOfNetResponse(url, bizCode, msg),
            startTimeOfRequest, System.currentTimeMillis(), "AcRequestHelper_networkResponse",
            null, null, null, null);
        AcApiResponse<T> result = new AcApiResponse<>(bizCode, msg, null);
        TraceWeaver.o(25115);
        return result;
    }

    /**
     * Only HttpException keeps a real HTTP status; every other throwable type gets a fixed
     * negative code.
     */
    private <T> AcApiResponse<T> handleRetrofitError(Throwable t, Call<CoreResponse<T>> caller, String traceId) {
        TraceWeaver.i(25106);
        int httpCode;
        String msg;
        long startTimeOfRequest = System.currentTimeMillis();
        if (t instanceof JsonSyntaxException) {
            // A JSON error caused by a NumberFormatException gets -1000, and any other JSON error
            // gets -1004.
            httpCode = t.getCause() instanceof NumberFormatException ? -1000 : -1004;
        } else if (t instanceof HttpException) {
            httpCode = ((HttpException) t).code();
        } else if (t instanceof SocketTimeoutException) {
            httpCode = -1002;
        } else if (t instanceof ConnectException) {
            httpCode = -1003;
        } else if (t instanceof UnknownHostException) {
            httpCode = -1005;
        } else {
            httpCode = -1001;
        }
        // Taken straight from the throwable, so it can be null.
        msg = t.getMessage();
        AcLogUtil.e(TAG, "RetrofitCall onFailure code=" + httpCode + " msg=" + msg);
        String url = caller.request().t().n();
        AcChainManager.addChainNode(traceId, mContext, AcTraceHelper.mapOfNetResponse(url, httpCode, msg),
            startTimeOfRequest, System.currentTimeMillis(), "AcRequestHelper_networkResponse",
            null, null, null, null);
        AcApiResponse<T> result = new AcApiResponse<>(httpCode, msg, null);
        TraceWeaver.o(25106);
        return result;
    }

    public abstract boolean isOpen();

    /**
     * Reads from the provider chosen by init or setDefaultEnv.
     */
    public String getUrlByEnvironment() {
        TraceWeaver.i(25136);
        String serverUrl = mUrlProvider.getServerUrl();
        TraceWeaver.o(25136);
        return serverUrl;
    }

    public String getUrlByH5() {
        TraceWeaver.i(25139);
        String h5StaticUrl = mUrlProvider.getH5StaticUrl();
        TraceWeaver.o(25139);
        return h5StaticUrl;
    }

    /**
     * It also clears the cached client and reinitializes NetRequestManager through init.
     */
    public void setDefaultEnv(boolean isOpen) {
        TraceWeaver.i(25084);
        AcLogUtil.i(TAG, "setDefaultEnv op " + isOpen);
        // init must run first because it rebuilds the provider from isOverseaOnePlus; the next
        // line then overrides that provider with isOpen.
        init(mContext);
        mUrlProvider = new AccountUrlProvider.Builder().opUrl(isOpen).create();
        TraceWeaver.o(25084);
    }

    /**
     * Receives the mapped result of one asynchronous request from handleRetrofitCall.
     */
    public interface RequestCallBack<T> {
        void call(AcApiResponse<T> acApiResponse);
    }

    /**
     * reset clears the cached client, and the debug flag chooses TEST with verbose logging over
     * RELEASE with no logging.
     */
    protected void init(Context context) {
        TraceWeaver.i(25056);
        AcLogUtil.i(TAG, "init start");
        long startTime = System.currentTimeMillis();
        reset();
        AppEnv appEnv = AppEnv.RELEASE;
        CloudLogLevel logLevel = CloudLogLevel.LEVEL_NONE;
        if (AccountUrlProvider.isDebug()) {
            appEnv = AppEnv.TEST;
            logLevel = CloudLogLevel.LEVEL_VERBOSE;
        }
        // Storing the application context keeps an activity passed in by a caller from being held.
        mContext = context.getApplicationContext();
        AppConfig config = setNetConfig(new AppConfig.Builder()
                .setAppEnv(appEnv)
                .setLogLevel(logLevel))
                .build();

        NetRequestManager.getInstance().init(mContext, config);
        // The URL provider is built after NetRequestManager is initialized, from the subclass's
        // isOverseaOnePlus.
        mUrlProvider = new AccountUrlProvider.Builder().opUrl(isOverseaOnePlus()).create();
        AcLogUtil.i(TAG, "init NetRequestManager finish, cost time = "
            + (System.currentTimeMillis() - startTime));
        TraceWeaver.o(25056);
    }
}
