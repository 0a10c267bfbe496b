/*
 * Routes SDK requests from the host app to a separately installed service app and delivers each
 * result through BaseSdkAgent's inner callback. execute hands the request to a worker thread,
 * where dispatchExecute checks that the service app is installed, signed as expected and not a
 * blocked version; it then picks the binder (AIDL) route or the intent route in connectByMode. The
 * binder route serialises the request to JSON, can ping the held binder and reconnect on timeout,
 * and handles retry and fallback by response code. Binder state lives in ContextRegistry and is
 * shared by every method that reads or replaces it.
 */
package com.heytap.msp.sdk.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.heytap.msp.IBizBinder;
import com.heytap.msp.IBizBinderCallback;
import com.heytap.msp.IpcRequest;
import com.heytap.msp.IpcResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.R;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.AppUtils;
import com.heytap.msp.sdk.base.common.util.DeviceUtils;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.interfaces.IBizAgent;
import com.heytap.msp.sdk.base.interfaces.IMspStatistics;
import com.heytap.msp.sdk.common.dialog.CommonDialog;
import com.heytap.msp.sdk.common.dialog.DialogHelper;
import com.heytap.msp.sdk.common.dialog.OnCallback;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.KeyPath;
import com.heytap.msp.sdk.common.utils.SdkUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BizAgentImpl implements IBizAgent {
    private static final String LOG_TAG = "BizAgentImpl";

    private Context mContext;
    /**
     * Receives the key path events forwarded by onKeyPath.
     */
    private KeyPath mKeyPath;
    private IMspStatistics mStatistics;
    private long mLastStartTime;

    private volatile boolean mIsPrestarted;
    private Dialog mUninstallDialog;
    /**
     * Guards against stacking uninstall dialogs; it is set once the dialog shows, and only the
     * confirm button clears it.
     */
    private volatile boolean mIsDialogShowing;

    /**
     * 是否需要检测msp app版本性
     */
    private boolean mIsNeedCheckMspAppVersion;


    public BizAgentImpl(Context context, IMspStatistics statistics, boolean isNeedCheckVersion) {
        mLastStartTime = 0;
        mIsPrestarted = false;
        mUninstallDialog = null;
        mIsDialogShowing = false;
        mIsNeedCheckMspAppVersion = false;
        mContext = context;
        mKeyPath = new KeyPath();
        mStatistics = statistics;
        mIsNeedCheckMspAppVersion = isNeedCheckVersion;
        MspLog.iIgnore(LOG_TAG, "mIsNeedCheckMspAppVersion = " + mIsNeedCheckMspAppVersion);
    }

    @Override
    public void initOnSubThread() {
        MspLog.d(LOG_TAG, "initOnSubThread");
        tryToStartMspService();
    }

    /**
     * On the device maker's own brand, the app is prestarted only when BaseSdkAgent reports an
     * app-using business; on other devices it is always prestarted.
     */
    private void preStartMspApp() {
        boolean useApp = true;
        if (DeviceUtils.isOwnBrand()) {
            useApp = BaseSdkAgent.getInstance().hasUseAppBiz();
        }
        MspLog.d(LOG_TAG, "useApp = " + useApp);
        if (useApp) {
            MspLog.d(LOG_TAG, "MSP APP pre start");
            ContextRegistry.getInstance().preStart();
        }
    }

    /**
     * Prestarts the service app only when both the target version is installed and the SDK meta
     * asks for it; otherwise it looks up the provider. Any Throwable from that lookup is logged
     * and swallowed, so init never fails here.
     */
    public void tryToStartMspService() {
        MspLog.d(LOG_TAG, "tryToStartMspService");

        if (SdkUtil.isInstallTargetVersionApp(mContext)
                && BaseSdkAgent.getInstance().isNeedPrestartAppBySdkMeta()) {
            MspLog.d(LOG_TAG, "MSP APK exist");
            preStartMspApp();
        } else {
            MspLog.d(LOG_TAG, "findProvider");
            try {
                BaseSdkAgent.getInstance().findProvider();
            } catch (Throwable throwable) {
                MspLog.e(LOG_TAG, "asyncInitOther: " + throwable.getMessage());
            }
        }
    }

    @Override
    public <T extends Response> void execute(Request request, Class<T> tClass) {
        MspLog.d(LOG_TAG, "execute()");
        Runnable runnable = ()-> dispatchExecute(request, tClass);
        ThreadExecutor.getInstance().execute(runnable);
    }

    /**
     * 检测当前版本的宿主app，是否允许使用（是否为内置版本）
     * @param request 请求参数bean对象
     * @return true 允许使用，false 不允许使用
     */
    private boolean isAppVersionAllowed(Request request) {
        if (DeviceUtils.isOwnBrand()) {
            return true;
        }
        // The name is lowercased before matching, so "2.0.0-BUILTIN" becomes "2.0.0-builtin",
        // contains "builtin", and is refused.
        String appVersion = AppUtils.getMspAppVersionName(mContext).toLowerCase();
        if (appVersion.contains("builtin") || appVersion.contains("btin")) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Does nothing when no activity is tracked; otherwise the dialog is built on that activity's
     * UI thread, as Android dialogs require.
     */
    private void showUninstallDialogOnTop() {
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            topActivity.runOnUiThread(()-> showUninstallDialog(topActivity));
        }
    }

    private void showUninstallDialog(Activity activity) {
        if (!mIsDialogShowing) {
            mUninstallDialog = new CommonDialog(activity,
                    mContext.getString(R.string.tx_msp_version_incorrect),
                    mContext.getString(R.string.tx_msp_version_incorrect_tips),
                    mContext.getString(R.string.tx_go_uninstall), true, new OnCallback() {
                @Override
                public void confirm() {
                    // The flag is cleared before the uninstall starts, so a later blocked request
                    // can show the dialog again.
                    mUninstallDialog.dismiss();
                    mIsDialogShowing = false;
                    AppUtils.unInstallAppByPkg(activity, "com.heytap.htms");
                }

                @Override
                public void cancel() {
                }

                @Override
                public void updateConfirm() {

                }
            });
            MspLog.d(LOG_TAG, "showUnInstallDialog");
            mUninstallDialog.show();
            mIsDialogShowing = true;
        }
    }

    @Override
    public Activity getTopActivity() {
        return ActivityLifeCallBack.getInstance().getActivity();
    }

    @Override
    public boolean hasBinder() {
        // Reads the binder already cached in ContextRegistry and never tries to connect.
        return ContextRegistry.getInstance().getBinder() != null;
    }

    @Override
    public void destroy() {
        ContextRegistry.getInstance().release();
    }

    @Override
    public <T extends Response> void connectAppUseAidl(final Request request, final Class<T> responseType) {
        // Everything below runs on the ThreadExecutor so that regex checks, JSON work and the
        // binder call stay off the caller's thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MspLog.d(LOG_TAG, () -> "connectUseAIDL() request:" + request.toString());
                IpcRequest ipcRequest = new IpcRequest();

                // 1.版本号强校验
                if (request.getBaseRequest().getSdkVersion().matches("^(\\d)+(\\.\\d+){1,3}$")
                        && request.getBizRequest().getAppMinVersion().matches("^(\\d)+(\\.\\d+){1,3}$")
                        && request.getBizRequest().getModuleMinVersion().matches("^(\\d)+(\\.\\d+){1,3}$")) {
                    // 2.设置请求参数
                    request.getBaseRequest().setAppId(AppUtils.getAppId(mContext));
                    // The app id and package name are filled in just before serialising, so the
                    // JSON sent over the binder carries them.
                    request.getBaseRequest().setAppPackageName(AppUtils.getPackageName(mContext));
                    // The concrete class name travels with the JSON so that the 20006 path in
                    // executeBinderCall can rebuild the same Request subtype.
                    ipcRequest.setParamsClassName(request.getClass().getName());
                    String jsonParam = JsonUtil.beanToJson(request);
                    MspLog.d(LOG_TAG, jsonParam);
                    ipcRequest.setParams(jsonParam);

                    // 3.执行Binder请求远端获取数据
                    try {
                        // The request id becomes the key under which every later result of this
                        // call is delivered.
                        executeBinderCall(request.getRequestId(), ipcRequest, responseType);
                    } catch (RemoteException e) {
                        MspLog.e(LOG_TAG, "connectAppUseAidl: " + e.getMessage());
                        String msg = "AIDL remote exception:" + e.getMessage();
                        MspLog.e(LOG_TAG, msg);
                        // A RemoteException, including the one thrown when a ping-triggered
                        // reconnect yields no binder, is turned into response code 10502 carrying
                        // the exception message.
                        BaseSdkAgent.getInstance().notifyInnerCallback(request,
                                Response.create(10502, msg, responseType));
                    }
                } else {
                    String msg = "Version format error for the request parameter";
                    MspLog.e(LOG_TAG, "Version format error for the request parameter");
                    BaseSdkAgent.getInstance().notifyInnerCallback(request,
                            Response.create(30503, msg, responseType));
                }
            }
        };
        ThreadExecutor.getInstance().execute(runnable);
    }

    @Override
    public boolean isInstallAppCustom(Context context) {
        return SdkUtil.isInstallAppCustom(context);
    }

    @Override
    public void onKeyPath(int keyPath, Request request, Object... params) {
        mKeyPath.onKeyPath(keyPath, request, params);
    }

    @Override
    public void syncMspVersionInfo() {
    }

    @Override
    public String getMspVersionInfo() {
        return ContextRegistry.getInstance().getMspVersionInfo();
    }

    /**
     * Runs on the executor thread. It ends in exactly one of three paths: a signature failure
     * (30512), a blocked version (30511 plus an optional dialog), or a route choice through
     * connectByMode. When the app is not installed, it logs key path 4 and shows the download
     * dialog instead.
     */
    private void dispatchExecute(Request request, Class responseClass) {
        if (SdkUtil.isInstallAppCustom(mContext)) {
            // The signature read from the service app's package must equal the fixed string below;
            // any other value, including a missing one, stops the request here.
            String headerSignature = AppUtils.getSignFormPackage(mContext, "com.heytap.htms");

            if (!"c44ddd883807f4f97e75b47a2584f6b1".equals(headerSignature)) {
                MspLog.d(LOG_TAG, "msp app signature match failure");
                BaseSdkAgent.getInstance().notifyInnerCallback(request,
                        Response.create(30512, "MSP app signature abnormality", responseClass));
                return;
            }

            // A blocked version is reported to the caller first; the uninstall dialog follows only
            // for non-silent requests that have a biz request, and only when the version check was
            // turned on at construction.
            if (isAppVersionAllowed(request)) {
                connectByMode(request, responseClass);
            } else {
                String msg = "outgoing device installed builtin version msp-app";
                BaseSdkAgent.getInstance().notifyInnerCallback(request,
                        Response.create(30511, msg, responseClass));

                if ((request.getBizRequest() != null)
                        && (!request.getBizRequest().isSilentMode())
                        && mIsNeedCheckMspAppVersion) {
                    showUninstallDialogOnTop();
                }
            }
        } else {
            BaseSdkAgent.getInstance().onKeyPath(4, request);
            // The download dialog is UI work, so it runs directly when already on the main looper
            // and is posted to it otherwise.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showDownloadDialog2(request);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showDownloadDialog2(request);
                    }
                });
            }
        }
    }

    @NonNull
    private void pingBinderWithTimeout(IBizBinder originBinder, PingBinderCallBack pingBinderCallBack) {
        IBizBinder bizBinder = originBinder;
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean isPinging = new AtomicBoolean(true);
        ThreadExecutor.getInstance().execute(()-> pingBinderInBackground(originBinder, isPinging, latch));
        try {
            latch.await(2000, TimeUnit.MILLISECONDS);
            if (isPinging.get()) {
                bizBinder = ContextRegistry.getInstance().reconnectBinder(false);
            }
        } catch (InterruptedException e) {
            // On interruption no reconnect is attempted and the original binder is passed on.
            MspLog.e(LOG_TAG, e.getMessage());
        }
        pingBinderCallBack.onPinged(bizBinder);
    }

    private static void pingBinderInBackground(IBizBinder originBinder, AtomicBoolean isPinging,
                                               CountDownLatch countDownLatch) {
        originBinder.asBinder().pingBinder();
        // The flag is cleared before the latch is released, so the waiter sees false whenever the
        // ping finished in time.
        isPinging.set(false);
        countDownLatch.countDown();
    }

    // 4.Binder请求远端获取数据
    private <U extends IInterface, T extends Response> void executeBinderCall(
            final String key, IpcRequest ipcRequest, final Class<T> responseClass)
            throws RemoteException {
        IBizBinder iBizBinder = ContextRegistry.getInstance().getBinder();
        if (iBizBinder != null) {
            // A one-slot array is used because the anonymous callback can only write to an
            // effectively final local; it stays null when no ping is needed.
            final IBizBinder[] pinged = {null};
            // Whether to ping depends on the device brand, as decided by ContextRegistry.
            if (ContextRegistry.getInstance().needPingBinder(DeviceUtils.getDeviceBrand())) {
                pingBinderWithTimeout(iBizBinder, new PingBinderCallBack() {
                    @Override
                    public void onPinged(IBizBinder binder) {
                        pinged[0] = binder;
                    }
                });
                // A failed reconnect ends the request here and is reported as a remote exception.
                if (pinged[0] == null) {
                    MspLog.iIgnore(LOG_TAG, "binder is null");
                    throw new RemoteException("binder is null");
                }
            }
            // Prefers the binder chosen by the ping step and otherwise re-reads the registry's
            // current binder.
            final IBizBinder currentBinder = pinged[0] != null ?
                    pinged[0] : ContextRegistry.getInstance().getBinder();
            currentBinder.execute(ipcRequest, new IBizBinderCallback.Stub() {
                @Override
                public void call(IpcResponse ipcResponse) {
                    MspLog.d(LOG_TAG, () -> "IpcResponse:" + (ipcResponse == null ? "null" : ipcResponse.toString()));
                    // A null response is delivered as a null result under the request key.
                    if (ipcResponse == null) {
                        BaseSdkAgent.getInstance().notifyInnerCallback(key, null);
                    } else if (ipcResponse.getCode() == 20006) {
                        // The parsed response is only logged; code 20006 falls back to the intent
                        // route by rebuilding the original request from the serialised params and
                        // class name.
                        T response = JsonUtil.jsonToBean(ipcResponse.getData(), responseClass);
                        MspLog.d(LOG_TAG, () -> "response data:" + (response == null ? "null" : response.toString()));
                        try {
                            Request retryRequest = (Request) JsonUtil.jsonToBean(ipcRequest.getParams(), Class.forName(ipcRequest.getParamsClassName()));
                            MspLog.d(LOG_TAG, "IpcResponse code = 2006 connectAppUseIntent");
                            connectUseIntent2(retryRequest, responseClass);
                        } catch (ClassNotFoundException e) {
                            // If the class cannot be loaded, no result is delivered for this
                            // request beyond the log.
                            MspLog.e(LOG_TAG, "ClassNotFoundException ClassName:" + ipcRequest.getParamsClassName());
                        }
                    } else if (ipcResponse.getCode() == 0) {
                        MspLog.d(LOG_TAG, "fetch remote result success");
                        // Code 0 is success: the data JSON is mapped onto the caller's response
                        // type and delivered.
                        T response = JsonUtil.jsonToBean(ipcResponse.getData(), responseClass);
                        BaseSdkAgent.getInstance().notifyInnerCallback(key, response);
                    } else {
                        MspLog.d(LOG_TAG, () -> "fetch remote result fail");
                        MspLog.d(LOG_TAG, () -> "result:" + ipcResponse.getData()
                                + ",responseType:" + responseClass.getName());
                        // Code 20003 gets exactly one retry after a one-second pause on the binder
                        // callback thread; the retry's result is delivered whatever its code, and
                        // a null response there is delivered as null.
                        if (ipcResponse.getCode() == 20003) {
                            try {
                                Thread.sleep(1000);   // 延时1s
                                // The retry reuses the same binder and the same serialised
                                // request; a checked failure raised while issuing it is reported
                                // as 10502, and an interruption of the sleep as a null result.
                                currentBinder.execute(ipcRequest, new IBizBinderCallback.Stub() {
                                    @Override
                                    public void call(IpcResponse ipcResponse) {
                                        T response = ipcResponse == null ? null : JsonUtil.jsonToBean(ipcResponse.getData(), responseClass);
                                        MspLog.d(LOG_TAG, () -> "response data:" + (response == null ? "null" : response.toString()));
                                        BaseSdkAgent.getInstance().notifyInnerCallback(key, response);
                                    }
                                });
                            } catch (InterruptedException e) {
                                MspLog.e(LOG_TAG, "exeBinder: Interrupted! " + e.getMessage());
                                // Restores the interrupt flag so that code later on this thread
                                // can still see the interruption.
                                Thread.currentThread().interrupt();
                                BaseSdkAgent.getInstance().notifyInnerCallback(key, null);
                            } catch (Exception e) {
                                MspLog.e(LOG_TAG, "exeBinder: " + e.getMessage());
                                BaseSdkAgent.getInstance().notifyInnerCallback(key,
                                        Response.create(10502, "AIDL remote exception:" + e.getMessage(), responseClass));
                            }
                        } else {
                            // Every other non-zero code is still parsed from the data JSON and
                            // delivered as a normal result; the error is carried inside that
                            // response object.
                            T response = JsonUtil.jsonToBean(ipcResponse.getData(), responseClass);
                            MspLog.d(LOG_TAG, () -> "response data:" + (response == null ? "null" : response.toString()));
                            BaseSdkAgent.getInstance().notifyInnerCallback(key, response);
                        }
                    }
                    // Runs after each first-level callback, including the 20003 branch, where it
                    // runs once the retry has been issued but before the retry's result arrives.
                    ContextRegistry.getInstance().updateStatus(0, 0);
                }
            });
        } else {
            MspLog.iIgnore(LOG_TAG, "binder is null");
        }
    }

    /**
     * 发起连接
     *
     * @param request       请求参数bean对象
     * @param responseClass 返回参数bean对象class
     * @param <T>           泛型参数
     */
    private <T extends Response> void connectByMode(Request request, Class<T> responseClass) {
        // 5.传默认参数判断走AIDL还是Intent获取数据
        MspLog.d("IpcConnectionManager", "connect2() request:" + request.toString());
        // A silent request tries the binder: first the cached one, then a fresh
        // connectBinder(false). Only when both are null does it fall back to the intent route.
        if (request.getBizRequest() != null && request.getBizRequest().isSilentMode()) {
            IBizBinder iBizBinder = ContextRegistry.getInstance().getBinder();
            if ((iBizBinder != null) || ((iBizBinder = ContextRegistry.getInstance().connectBinder(false)) != null)) {
                // This does not pass the binder obtained here; connectAppUseAidl looks it up again
                // from the registry on its own thread.
                connectAppUseAidl(request, responseClass);
            } else {
                // 当需要使用静默方式但是未成功拿到IBinder，走Intent
                MspLog.d("IpcConnectionManager", "binder is null, use intent");
                connectUseIntent2(request, responseClass);
            }
        } else {
            // 非静默方式，走Intent
            connectUseIntent2(request, responseClass);
        }
    }

    /**
     * 通过Intent跳转
     *
     * @param request       请求参数bean对象
     * @param responseClass 返回参数bean对象class
     * @param <T>           泛型参数
     */
    private <T extends Response> void connectUseIntent2(Request request, Class<T> responseClass) {
        // Also used as the fallback from the binder path for code 20006, so it may be reached from
        // a binder callback thread; the work is still moved to the executor.
        MspLog.d(LOG_TAG, "connectUseIntent()");
        ThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 1.传递请求参数
                request.getBaseRequest().setAppId(AppUtils.getAppId(mContext));
                // The app id and package name are set again here because the request may reach
                // this path directly from connectByMode without passing through connectAppUseAidl.
                request.getBaseRequest().setAppPackageName(AppUtils.getPackageName(mContext));

                // 2.通过Intent发起请求
                ContextRegistry.getInstance().connectUseIntent(request, responseClass);
            }
        });
    }

    /**
     * Must run on the main thread. It uses the currently tracked activity, passes this agent to
     * the helper, and keys the dialog by the request's biz number.
     */
    private void showDownloadDialog2(Request request) {
        MspLog.d(LOG_TAG, "needDownload prepare call DialogHelper show");
        new DialogHelper(mContext,
                ActivityLifeCallBack.getInstance().getActivity(),
                this,
                request.getBaseRequest().getBizNo())
                .showDownloadDialog(request);
    }

    /**
     * Receives the binder to use after a ping; the value is null when a timed-out ping was
     * followed by a failed reconnect.
     */
    interface PingBinderCallBack {
        void onPinged(IBizBinder binder);
    }
}
