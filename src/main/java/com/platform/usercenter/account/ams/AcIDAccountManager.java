/*
 * Keeps one account manager per process that connects the host app to an account SDK. init stores
 * the application context only on its first call, and waits for SDK client setup on the main
 * thread with the configured timeout. It also records the config. Later calls rely on that stored
 * context: getClient throws without it, and login status reads a locally stored status before
 * asking AccountAgent. Logout callbacks are added to and removed from a static list on the
 * receiver class, so they are shared process-wide.
 */
package com.platform.usercenter.account.ams;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.calnotec.AccountClientWrapper;
import com.calnotec.BaseRepository;
import com.calnotec.IdNetworkClient;
import com.calnotec.OldAccountClient;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.helper.AccountHelper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.broadcast.AcIDAccountOperateReceiver;
import com.platform.usercenter.account.ams.clients.IAcAccountClient;
import com.platform.usercenter.common.constants.AccountLoginStatus;
import com.platform.usercenter.common.util.AcAppHelper;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.common.util.AcThreadPoolUtils;

@Keep
public class AcIDAccountManager extends AcIAccountManager {
    private static final String TAG = "AcIDAccountManager";

    private Context appContext;
    private AcAccountConfig idConfig;

    public AcIDAccountManager() {
        TraceWeaver.i(15864);
        TraceWeaver.o(15864);
    }

    /**
     * Lazy holder pattern: InstanceHolder is initialised on its first access, and JVM class
     * initialisation runs its static block once and thread-safely, so every call returns the same
     * object.
     */
    public static AcIDAccountManager getInstance() {
        TraceWeaver.i(15875);
        AcIDAccountManager instance = AcIDAccountManager.InstanceHolder.instance;
        TraceWeaver.o(15875);
        return instance;
    }

    public static class InstanceHolder {
        public static AcIDAccountManager instance;

        static {
            TraceWeaver.i(15852);
            instance = new AcIDAccountManager();
            TraceWeaver.o(15852);
        }
    }

    @Override
    public void init(Context context, AcAccountConfig config) {
        TraceWeaver.i(15887);
        if (appContext == null) {
            appContext = context.getApplicationContext();
            initInMain(appContext, config.timeout);
        }
        idConfig = config;
        AcAppHelper.init(appContext);
        // This flag is set on every init call, not only the first.
        IdNetworkClient.needsInit = true;
        AcLogUtil.i(TAG,
                "init by appId: " + config.appId);
        TraceWeaver.o(15887);
    }

    /**
     * ams init in main thread
     */
    private void initInMain(final Context context, long timeout) {
        TraceWeaver.i(15870);
        // The worker only posts the SDK setup to the main thread and returns. submitter.submit is
        // called from inside the posted task, after setup, so completion is signalled only once
        // the main-thread work has finished. The config timeout is handed to runInBlock alongside
        // it.
        AcThreadPoolUtils.runInBlock(timeout, (submitter) -> {
            AcLogUtil.i(TAG, "ready to init in main thread");
            AcThreadPoolUtils.runOnMainThread(() -> {
                // The config is checked first, so an SDK client that already has one is not
                // initialised a second time.
                if (AccountAgentClient.get().getConfig() == null) {
                    AccountSDKConfig config = new AccountSDKConfig.Builder()
                            .context(context)
                            .create();
                    AccountAgentClient.get().init(config);
                }
                AcLogUtil.i(TAG, "init in main thread finish");
                submitter.submit(null);
            });
            return null;
        });
        TraceWeaver.o(15870);
    }

    public AcAccountConfig getConfig() {
        TraceWeaver.i(15937);
        AcAccountConfig config = idConfig;
        TraceWeaver.o(15937);
        return config;
    }

    @Override
    public Intent getAccountSettingIntent(Context context) {
        TraceWeaver.i(15898);
        Intent intent = AccountHelper.getUserCenterIntent(context);
        TraceWeaver.o(15898);
        return intent;
    }

    @Override
    public boolean isOpen() {
        TraceWeaver.i(15933);
        TraceWeaver.o(15933);
        return false;
    }

    @Override
    public AccountLoginStatus getAccountLoginStatus() {
        TraceWeaver.i(15918);
        // A stored status of 1 maps to LOGIN and 2 to LOGOUT. Any other value, for example 0,
        // falls through to AccountAgent.isLogin with an empty string as its second argument.
        int localStatus = BaseRepository.getLocalLoginStatus(appContext);
        AcLogUtil.i(TAG, "getAccountLoginStatus " + localStatus);
        if (localStatus == 1) {
            TraceWeaver.o(15918);
            return AccountLoginStatus.LOGIN;
        }
        if (localStatus == 2) {
            TraceWeaver.o(15918);
            return AccountLoginStatus.LOGOUT;
        }
        if (AccountAgent.isLogin(appContext, "")) {
            TraceWeaver.o(15918);
            return AccountLoginStatus.LOGIN;
        } else {
            TraceWeaver.o(15918);
            return AccountLoginStatus.LOGOUT;
        }
    }

    @Override
    public String getVersionName() {
        TraceWeaver.i(15921);
        TraceWeaver.o(15921);
        return "1.4.0";
    }

    @Override
    public int getVersionCode() {
        TraceWeaver.i(15928);
        TraceWeaver.o(15928);
        return 10400;
    }

    @Override
    @Deprecated
    public String getOldToken(Context context) {
        TraceWeaver.i(15901);
        AcLogUtil.i(TAG, "getOldToken");
        String token = AccountAgent.getToken(context, "");
        TraceWeaver.o(15901);
        return token;
    }

    @Override
    @Deprecated
    public void refreshOldToken(AcCallback<AcApiResponse<AcAccountToken>> callback) {
        TraceWeaver.i(15906);
        AcLogUtil.i(TAG, "refreshOldToken");

        // This uses appContext stored by init, and passes the callback through unchanged.
        OldAccountClient.INSTANCE.getInstance(appContext).refreshToken(callback);
        TraceWeaver.o(15906);
    }

    @Override
    public IAcAccountClient getClient(String requestTag) {
        TraceWeaver.i(15894);
        // Without init, appContext is null and no client can be built, so the call fails with an
        // IllegalStateException.
        if (appContext == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Please init context first!");
            TraceWeaver.o(15894);
            throw illegalStateException;
        }
        // Each call builds a new wrapper tagged with the given requestTag. Callers that want to
        // reuse a client must keep it themselves.
        AccountClientWrapper clientMiddleWare = new AccountClientWrapper(requestTag, appContext);
        TraceWeaver.o(15894);
        return clientMiddleWare;
    }


    @Override
    public void registerLogoutCallback(ILogoutCallback callback) {
        TraceWeaver.i(15911);
        AcLogUtil.i(TAG, "registerLogoutCallback");
        // The callback goes into a static list on the receiver class, so it outlives this
        // manager's state until it is unregistered.
        AcIDAccountOperateReceiver.logoutCallbacks.add(callback);
        TraceWeaver.o(15911);
    }

    @Override
    public void unregisterLogoutCallback(ILogoutCallback callback) {
        TraceWeaver.i(15914);
        AcLogUtil.i(TAG, "unregisterLogoutCallback");
        AcIDAccountOperateReceiver.logoutCallbacks.remove(callback);
        TraceWeaver.o(15914);
    }

}
