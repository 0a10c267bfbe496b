/*
 * Updates the app through a store download client: it checks store support, subscribes to download
 * status changes for the app's own package, and shows an upgrade dialog when an update is
 * available. attachContext starts the cycle by queuing a background download query. Status
 * callbacks are moved to the main thread, where an UPDATE status leads to queryUpdateInfo, then
 * onUpdateInfo, then showUpdateDialog. Later statuses drive a progress notification, toasts and
 * UpgradeEvent results posted through UpgradeEventHub. Network changes resume or pause the
 * download, and a time-count-flag preference string limits how often per day the prompt may show.
 */
package update.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.download.DownloadClient;
import app.download.DownloadConfig;
import app.download.DownloadInfo;
import app.download.DownloadListener2;
import app.download.DownloadRequest;

import app.net.response.ResponseError;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.heytap.game.instant.platform.proto.common.ApkUpdateInfo;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.DeskTopLaunchUtil;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import logging.Logger2;
import net.ralrero.UrlParams;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import res.StringRes;
import toast.ToastHelper;
import ui.popup.ContextUtil;

import java.util.Objects;

public class AppUpgradeManager {

    private static final String logTag = AppUpgradeManager.class.getSimpleName();
    private static AppUpgradeManager instance = null;

    /**
     * Created once in init from buildDownloadConfig; every query, start and stop of the download
     * goes through this client.
     */
    private DownloadClient downloader;
    /**
     * Last status delivered to the listener; it is stored before the package check, so it can
     * belong to another package. While it is null, onNetworkChanged does nothing and onUpdateInfo
     * shows no dialog.
     */
    private DownloadInfo pendingStatus;

    /**
     * Passed to the client as extra info in buildDownloadConfig; computed once from the files dir
     * when the class loads.
     */
    private static final String downloadDir = FileUtil2.getFilesDir() + "/1oaps/";
    /**
     * Set by attachContext and cleared by detachContext; showUpdateDialog returns early without
     * it.
     */
    private Context context;
    /**
     * Keeps a positive support check so the listener is subscribed once; a false result is checked
     * again on the next call.
     */
    private boolean storeSupported = false;
    /**
     * Set true by the show listener (onDialogCancel) and false by the dismiss listener
     * (onDialogDismiss), so it is true while the dialog is up.
     */
    private boolean dialogDismissed = false;

    /**
     * Set by startDownload and reset whenever the dialog is shown, so a later dismissal reports a
     * close click only if no download was started meanwhile.
     */
    private boolean downloadRequested = false;
    private QgAlertDialogProxy dialog;
    /**
     * Filled from the total length of an UPDATE status and handed to UpgradeDialog with the update
     * info.
     */
    private long versionCode;

    private final String statPageId = "";
    private final String statModId = "";

    /**
     * True after a PAUSED status for this package and false after any other status for it;
     * attachContext re-queries update info while it is true.
     */
    private boolean paused = false;

    /**
     * Subscribed to the client only once isStoreSupported gets a positive check.
     */
    private final DownloadListener2 downloadListener = new DownloadListener2() {

        private static void emit(DownloadInfo downloadInfo, ObservableEmitter emitter) throws Exception {
            emitter.onNext(downloadInfo);
        }

        // Runs on the main thread; statuses of other packages only update pendingStatus and are
        // otherwise ignored.
        private void handleChange(DownloadInfo oldStatus, DownloadInfo newStatus) throws Exception {
            if (newStatus != null) {
                pendingStatus = newStatus;
                int status = newStatus.getStatus();
                if (!newStatus.getPkgName().equals(BaseApp.getApp().getPackageName())) {
                    return;
                }
                Logger2.debug(logTag, "show upgrade panel" + newStatus);
                paused = false;
                // onChange passes the same object as both arguments, so an UPDATE status for this
                // package always asks the server for update details.
                if (status == DownloadStatus.UPDATE.index()) {
                    versionCode = newStatus.getTotalLength();
                    if (oldStatus != null && Objects.equals(oldStatus.getPkgName(), BaseApp.getApp().getPackageName())) {
                        queryUpdateInfo();
                    }
                } else if (status == DownloadStatus.STARTED.index()) {
                    // The percent is cast to int, dropping any fraction, before it is shown in the
                    // notification.
                    showProgressNotification((int) newStatus.getPercent());
                } else if (status == DownloadStatus.FINISHED.index()) {
                    ToastHelper.getInstance(BaseApp.getApp()).show(BaseApp.getApp().getResources().getString(StringRes.installingTip));
                } else if (status == DownloadStatus.INSTALLING.index()) {
                    ToastHelper.getInstance(BaseApp.getApp()).show(BaseApp.getApp().getResources().getString(StringRes.installingTip));
                    cancelNotification();
                } else if (status == DownloadStatus.INSTALLED.index()) {
                    // Clears the same red point key that showUpdateDialog dismisses, then tells
                    // observers with a false result.
                    RedPointManager.obtainInstance().removeRedPoint("/mine/setting/about/app_verrsion");
                    UpgradeEventHub.getInstance().postResult(new UpgradeEvent(false));

                } else if (status == DownloadStatus.FAILED.index()) {
                    // The error code picks which toast, if any, is shown.
                    handleDownloadError(newStatus.getErrorCode());
                } else if (status == DownloadStatus.PAUSED.index()) {
                    paused = true;
                }
            }
        }

        @Override
        public void onChange(DownloadInfo newStatus) {
            // Re-emits the status on the main thread, so handleChange, which shows toasts,
            // notifications and the dialog, runs there whatever thread the client calls from.
            Observable.<DownloadInfo>create(emitter -> emit(newStatus, emitter)).observeOn(AndroidSchedulers.mainThread()).subscribe(downloadInfo -> handleChange(newStatus, downloadInfo));
        }
    };

    public AppUpgradeManager() {
        init();
    }

    /**
     * Runs through postStoreInstall via ThreadUtils.executeSingle. With store support it asks the
     * client about this package's download, whose statuses reach downloadListener; otherwise it
     * posts a false UpgradeEvent.
     */
    private void startStoreInstall(String pkgName) {
        if (isStoreSupported()) {
            downloader.queryDownload(pkgName);
        } else {
            Logger2.warn(logTag, "store don't support");
            UpgradeEventHub.getInstance().postResult(new UpgradeEvent(false));
        }
    }

    /**
     * Requests update info for this package. Data of type ApkUpdateInfo goes to onUpdateInfo, a
     * null response is ignored, and a failure is only logged.
     */
    private void queryUpdateInfo() {
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.putString("pkgName", BaseApp.getApp().getPackageName());
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.ConfigApi.versionUpdateInfoUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response != null) {
                    String retCode = response.getCode();
                    String retMsg = response.getMsg();
                    ApkUpdateInfo apkUpdateInfo = null;
                    if (response.getData() instanceof ApkUpdateInfo) {
                        apkUpdateInfo = (ApkUpdateInfo) response.getData();
                    }
                    Logger2.debug(logTag, "queryTaskCardProgress svr rsp retCode = " + retCode + " retMsg =" + retMsg + " ApkUpdateInfo = " + apkUpdateInfo);
                    // Without update info the stored flag advances: T-1-first becomes
                    // now-1-first_null, T-1-first_null becomes now-1-second, a two-part value
                    // becomes now-1-first_null, and any other flag gives second. An empty
                    // preference stays unchanged.
                    if (apkUpdateInfo == null) {
                        String updateShowInfo = PreferenceHelper.getAppUpgradeEverydayShow();
                        if (!TextUtils.isEmpty(updateShowInfo)) {
                            String[] prefInfoList = updateShowInfo.split("-");
                            String firSecondFlag = "second";
                            if (prefInfoList.length == 2) {
                                firSecondFlag = "first_null";
                            } else if (TextUtils.equals(prefInfoList[2],"first_null")){
                                firSecondFlag = "second";
                            } else if (TextUtils.equals(prefInfoList[2],"first")) {
                                firSecondFlag = "first_null";
                            }
                            String newShowTimes = "1";
                            PreferenceHelper.setAppUpgradeEverydayShow(System.currentTimeMillis() + "-" + newShowTimes + "-" + firSecondFlag);
                        }
                        return;
                    }
                    onUpdateInfo(apkUpdateInfo);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                Logger2.error(logTag, "error =  " + error.toString());
            }
        });
    }

    /**
     * Shows the dialog only while the app is in the foreground and after at least one download
     * status has arrived.
     */
    private void onUpdateInfo(ApkUpdateInfo info) {
        if (BaseApp.getApp().isInBackground()) {
            Logger2.debug(logTag, "back ground true");
            return;
        }
        if (pendingStatus != null) {
            Logger2.debug(logTag, "show upgrade panel");
            showUpdateDialog(info);
        }
    }

    private void cancelNotification() {
        if (BaseApp.getApp() != null) {
            UpgradeNotifier.cancelNotification(BaseApp.getApp());
        }
    }

    /**
     * One download thread, not resumable, notifiable and silent; key and secret come from
     * DeskTopLaunchUtil.
     */
    private DownloadConfig buildDownloadConfig() {
        DownloadConfig config = new DownloadConfig();
        config.setKey(DeskTopLaunchUtil.getOapsProductId())
                .setSecret(DeskTopLaunchUtil.getOapsSignKey())
                .setMaxThreads(1)
                .setNotifiable(true)
                .setResumable(false)
                .setSilent(true)
                .setExtraInfo(downloadDir);
        return config;
    }

    /**
     * Synchronized, so concurrent first calls through here create a single instance.
     */
    public synchronized static AppUpgradeManager getInstance() {
        if (instance == null) {
            instance = new AppUpgradeManager();
        }
        return instance;
    }

    /**
     * Code -10003 shows the downloadError toast, the seven other listed codes show downloadFailed,
     * and any other code shows nothing.
     */
    private void handleDownloadError(int reason) {
        switch (reason) {
            case -10003:
                ToastHelper.getInstance(BaseApp.getApp()).show(BaseApp.getApp().getResources().getString(StringRes.downloadError));
                break;
            case -10002:
            case -10005:
            case -10004:
            case -10007:
            case -10008:
            case -10006:
            case -10001:
                ToastHelper.getInstance(BaseApp.getApp()).show(BaseApp.getApp().getResources().getString(StringRes.downloadFailed));
                break;
            default:
        }
    }

    /**
     * Builds the client once, runs the store check off the calling thread (which also subscribes
     * the listener), enables client logging only for debuggable builds, then registers for network
     * changes.
     */
    private void init() {
        if (downloader == null) {
            downloader = DownloadClient.getInstance().init2(BaseApp.getApp(), buildDownloadConfig());
            ThreadUtils.executeSingle(this::isStoreSupported);
            downloader.setLogEnabled(NotificationHelper.isAppDebuggable(BaseApp.getApp()));
        }
        NetworkStateManager.addListener((connected, t) -> AppUpgradeManager.this.onNetworkChanged(connected, t));
    }

    /**
     * Wi-Fi resumes this app's paused download; type -1 only logs; any other type pauses a started
     * download. Nothing happens before the first status arrives.
     */
    private void onNetworkChanged(boolean connected, int type) {
        if (pendingStatus == null) {
            return;
        }
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                Logger2.debug(logTag, "new work wifi");
                if (pendingStatus.getStatus() ==
                        DownloadStatus.PAUSED.index()
                        && Objects.equals(pendingStatus.getPkgName(), BaseApp.getApp().getPackageName())) {
                    startDownload();
                }
                break;
            case -1:
                // no network connection
                Logger2.debug(logTag, "not new work gps");
                break;
            default:
                Logger2.debug(logTag, "new work gps");
                if (pendingStatus.getStatus() == DownloadStatus.STARTED.index()) {
                    pauseDownload();
                }
                break;
        }
    }

    /**
     * Reports a close click unless startDownload ran after the dialog was shown.
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        dialogDismissed = false;
        if (!downloadRequested) {
            UpgradeStatReporter.reportPopupClick("close");
        }
    }

    /**
     * Stops this app's package download; onNetworkChanged calls it when a started download is on a
     * non-Wi-Fi connection.
     */
    public void pauseDownload() {
        if (downloader != null) {
            downloader.stopDownload(BaseApp.getApp().getPackageName());
        }
    }

    /**
     * The title carries the percentage, and the package name is passed as the tag that
     * UpgradeNotifier uses as the channel id.
     */
    public void showProgressNotification(int progress) {
        UpgradeNotifier.showProgressNotification(BaseApp.getApp(), "下载进度: " + progress + "%", "下载中", BaseApp.getApp().getPackageName(), progress);
    }

    public void showUpdateDialog(ApkUpdateInfo updateInfo) {
        if (context == null) {
            return;
        }

        // A dialog left on a destroyed activity still reports showing, so only a live one stops a
        // second dialog.
        if (dialog != null && dialog.isShowing() && ContextUtil.isContextAlive(dialog.getDialog().getContext())) {
            return;
        }
        // versionCode is whatever the last UPDATE status set, or zero before one arrived.
        UpgradeDialog upgradeDialog = new UpgradeDialog(context);
        upgradeDialog.setUpdateInfo(updateInfo, versionCode);
        dialog = upgradeDialog.getDialog();
        if (dialog == null) {
            return;
        }
        // The dismiss and show listeners keep dialogDismissed true only while this dialog is up.
        dialog.setOnDismissListener(this::onDialogDismiss);
        dialog.setOnShowListener(this::onDialogCancel);
        // Each real show resets downloadRequested, dismisses the red point, posts a true
        // UpgradeEvent and reports an exposure.
        if (!dialog.isShowing()) {
            downloadRequested = false;
            dialog.show();
            RedPointManager.obtainInstance().dismissRedPoint("/mine/setting/about/app_verrsion");
            UpgradeEventHub.getInstance().postResult(new UpgradeEvent(true));
            UpgradeStatReporter.reportPopupExpose();
        }
    }

    /**
     * Marks the download as requested so the dismiss listener skips the close report, then starts
     * a task for this app's package with empty tk_con and tk_ref params.
     */
    public void startDownload() {
        if (downloader != null) {
            downloadRequested = true;
            DownloadRequest request = DownloadRequest.builder()
                    .setPkgName(BaseApp.getApp().getPackageName())
                    .putParam("tk_con", "")
                    .putParam("tk_ref", "")
                    .build();
            downloader.startTask(request);
        }
    }

    /**
     * Moves the store check and download query off the caller's thread.
     */
    public void postStoreInstall(String pkgName) {
        ThreadUtils.executeSingle(() -> startStoreInstall(pkgName));
    }

    public void detachContext() {
        context = null;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Re-queries update info if the last status was PAUSED, then queues the download query that
     * feeds the listener.
     */
    public void attachContext(Context context) {
        this.context = context;
        if (paused) {
            queryUpdateInfo();
        }
        postStoreInstall(BaseApp.getApp().getPackageName());
    }

    /**
     * Only overseas builds use the store. The first true result from checkSupport subscribes
     * downloadListener and is kept, so later calls neither check again nor subscribe again.
     */
    public boolean isStoreSupported() {
        if (BaseApp.getApp().isOverseas()) {
            if (!storeSupported) {
                storeSupported = downloader.checkSupport();
                if (storeSupported) {
                    downloader.subscribe(downloadListener);
                }
            }
            return storeSupported;
        }
        return false;
    }

    /**
     * Uses the time-count-flag preference so the first check of a day only writes now-1-first and
     * returns false, and the next check that day sees first and returns true. A first_null flag
     * becomes now-1-second and returns false once. Fewer than three parts count as now-1-first
     * without being saved, and a parse error returns false.
     */
    public boolean shouldShowPrompt() {
        boolean showUpgradeFlag = false;
        String updateShowInfo = PreferenceHelper.getAppUpgradeEverydayShow();
        if (TextUtils.isEmpty(updateShowInfo)) {
            String todayShowInfo = System.currentTimeMillis() + "-" + "1" + "-" + "first";
            PreferenceHelper.setAppUpgradeEverydayShow(todayShowInfo);
        } else {
            try {
                String[] prefInfoList = updateShowInfo.split("-");
                String[] prefLaunchInfoList = null;
                if (prefInfoList.length <= 2) {
                    prefLaunchInfoList = (System.currentTimeMillis() + "-" + "1" + "-" + "first").split("-");
                }else{
                    prefLaunchInfoList = prefInfoList;
                }
                if (!TextUtils.isEmpty(prefLaunchInfoList[0])) {
                    if (TextUtils.equals(NotificationHelper.getRelativeDayLabel(Long.parseLong(prefLaunchInfoList[0])), "today")) {
                        if (!TextUtils.isEmpty(prefLaunchInfoList[1]) && Integer.parseInt(prefLaunchInfoList[1]) >= 1) {
                            if (TextUtils.equals(prefLaunchInfoList[2],"first_null")) {
                                String todayShowInfo = System.currentTimeMillis() + "-" + "1" + "-" + "second";
                                PreferenceHelper.setAppUpgradeEverydayShow(todayShowInfo);
                            } else {
                                showUpgradeFlag = true;
                            }
                        }
                    } else {
                        String todayShowInfo = System.currentTimeMillis() + "-" + "1" + "-" + "first";
                        PreferenceHelper.setAppUpgradeEverydayShow(todayShowInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return showUpgradeFlag;
    }

    private void onDialogCancel(DialogInterface dialog) {
        dialogDismissed = true;
    }

    /**
     * True while the dialog is up and the usage method config equals 2.
     */
    public boolean shouldRemindUpdate() {
        return dialogDismissed && CommonConfigUtil.getAppUpgradeUsageMethod() == 2;
    }
}
