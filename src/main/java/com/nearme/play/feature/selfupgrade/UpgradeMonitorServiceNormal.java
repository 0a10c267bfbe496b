/*
 * Runs the app's self-upgrade flow as queued background work: each work intent carries an integer
 * command that onHandleWork sends to an upgrade check through UpgradeSDK, to opening a package
 * file in UpgradeActivity, or to showing a dialog or a notification. A finished check lands in
 * checkCallback, which keeps the result, picks dialog or notification using per-version counters
 * in UpgradePreferences, and enqueues that choice back into this service as a new command. It then
 * updates the red point, the settings' latest-version flag and posts an UpgradeStateEvent.
 * onCreate initialises the SDK before any work is handled, and downloadListener logs, reports and
 * forwards download events to an optional static external listener.
 */
package com.nearme.play.feature.selfupgrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.heytap.upgrade.InitParam;
import com.heytap.upgrade.UpgradeDownloadListener;
import com.heytap.upgrade.UpgradeListener;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.nearme.play.app.App;
import com.nearme.play.module.others.upgrade.UpgradeActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.util.DeviceUtil;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.RegionUtil;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import env.AppEnvironment;

import stat.StatManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import upgrade.UpgradePreferences;
import upgrade.UpgradeUtils;

import constants.ChannelConstants;

import callback.UpgradeCheckCallback;

import log.AppLogger;

import event.UpgradeStateEvent;

import settings.SettingsManager;

/**
 * A JobIntentService, so intents given to enqueueWork are handled one at a time on a background
 * thread through onHandleWork, never on the main thread.
 */
public class UpgradeMonitorServiceNormal extends JobIntentService {
    /**
     * Set once in the static block to the class's simple name; the anonymous listeners reach it
     * through getTag.
     */
    private static final String logTag;

    static {
        TraceWeaver.i(123527);
        logTag = UpgradeMonitorServiceNormal.class.getSimpleName();
        TraceWeaver.o(123527);
    }

    /**
     * Written only when a check reports an available upgrade; onDownloadSuccess reads it for the
     * version name to report, and skips that report while it is still null.
     */
    private UpgradeInfo upgradeInfo;
    // Listener registered from outside; download events are forwarded to it
    static UpgradeDownloadListener externalDownloadListener;

    {
        TraceWeaver.i(123496);
    }

    /**
     * Handed to CheckParam in handleCommand for action 0, so the SDK calls back here with the
     * result of that check.
     */
    UpgradeCheckCallback checkCallback = new UpgradeCheckCallback() {
        {
            TraceWeaver.i(123436);
            TraceWeaver.o(123436);
        }

        @Override
        public void onStartCheck() {
            TraceWeaver.i(123439);
            AppLogger.d(getTag(), "onStartCheck----------->");
            TraceWeaver.o(123439);
        }

        @Override
        public void onCompleteCheck(UpgradeInfo upgradeInfo) {

            TraceWeaver.i(123441);
            AppLogger.d(getTag(), "onCompleteCheck@@@@@@----------->");
            final String sl = upgradeInfo == null ? "null" : upgradeInfo.toString();
            // A null result counts as no upgrade, so it takes the else branch below instead of
            // reaching upgradeFlag.
            final boolean upgradeAvailable = upgradeInfo != null && upgradeInfo.isUpgradeAvailable();
            AppLogger.d(getTag(), "upgradeInfo:" + sl);

            AppLogger.d(getTag(), "onResult----------->");
            AppLogger.d(getTag(), "upgradeAvailable:" + upgradeAvailable);
            AppLogger.d(getTag(), "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
            if (upgradeAvailable) {
                UpgradeMonitorServiceNormal.this.upgradeInfo = upgradeInfo;
                UpgradeActivity.setUpgradeInfo(upgradeInfo);
                // Only flags 0 and 2 lead to any UI: 0 goes through the per-version and per-day
                // limits, 2 asks for the dialog on every check, while 1, 3 and any other value
                // change nothing here beyond logging.
                switch (upgradeInfo.upgradeFlag) {

                    case 0:
                        final int cachedVerCode = UpgradePreferences.getVersionCode(getApplicationContext());
                        // A different version code replaces the cached one and resets the dialog
                        // record, so the count and date read next start over for each new version;
                        // the same version keeps its counts across checks.
                        if (cachedVerCode != upgradeInfo.versionCode) {
                            UpgradePreferences.setVersionCode(getApplicationContext(),
                                    upgradeInfo.versionCode);
                            UpgradePreferences.resetDialogRecord(getApplicationContext());
                        }


                        final int showCount = UpgradePreferences.getDialogCount(getApplicationContext());

                        // Dates are compared as yyyyMMdd strings, and the fixed locale keeps the
                        // digit format steady. For example, with showCount 2 and the last dialog
                        // dated yesterday, the dialog is shown and the count becomes 3; on the
                        // next day the count is 3, so a notification is requested instead.
                        String currDate = (new SimpleDateFormat("yyyyMMdd", Locale.CHINA)).
                                format(Calendar.getInstance().getTime());
                        String lastCheckedDate = UpgradePreferences.getLastDialogDate(getApplicationContext());
                        // The dialog is shown at most three times per version and once a day; otherwise a notification
                        if (showCount < 3 && !currDate.equals(lastCheckedDate)) {
                            // The date and count are saved before the dialog is queued, so a
                            // second check on the same day already sees today's date and falls
                            // back to a notification.
                            UpgradePreferences.setLastDialogDate(getApplicationContext(), currDate);
                            UpgradePreferences.setDialogCount(getApplicationContext(), showCount + 1);
                            // Nothing is shown here; this enqueues command 10 into this same
                            // service, and onHandleWork later starts UpgradeActivity.
                            requestDialog(getApplicationContext());
                        } else {

                            requestNotification(getApplicationContext());
                        }
                        break;

                    case 1:

                        break;

                    case 2:

                        requestDialog(getApplicationContext());
                        break;

                    case 3:

                        AppLogger.d(getTag(), "upgradeFlag----------->" + upgradeInfo.upgradeFlag);
                        break;
                    default:
                        break;
                }

            } else {
                // Storing 0 means the next available version will differ from the cache unless its
                // code is 0, so its dialog record gets reset.
                UpgradePreferences.setVersionCode(getApplicationContext(), 0);
            }
            AppLogger.d("TAG", " Red point is show upgradeInfo : "+upgradeInfo);
            // The red point under the about-version path and the settings' latest-version flag
            // both follow upgradeAvailable, so they are cleared again once a check finds nothing.
            if(upgradeAvailable){
                RedPointManager.getInstance().show("/mine/setting/about/app_verrsion");
                SettingsManager.getInstance(App.getInstance()).setLatestVersion(false);
            }else{
                RedPointManager.getInstance().dismiss("/mine/setting/about/app_verrsion");
                SettingsManager.getInstance(App.getInstance()).setLatestVersion(true);
            }
            // The event's value depends only on upgradeFlag: any non-null result whose flag is not
            // 1 posts true, even when no upgrade is available, and a null result posts false.
            if (upgradeInfo != null) {
                EventBus2.post(new UpgradeStateEvent(upgradeInfo.getUpgradeFlag() != 1));
            } else {
                EventBus2.post(new UpgradeStateEvent(false));
            }
            TraceWeaver.o(123441);
        }

        @Override
        public void onCheckError(UpgradeException e) {
            TraceWeaver.i(123448);
            TraceWeaver.o(123448);
        }
    };
    UpgradeListener upgradeListener = new UpgradeListener() {
        {
            TraceWeaver.i(123463);
            TraceWeaver.o(123463);
        }
    };

    /**
     * Handed out through getDownloadListener. Every event is logged and passed on to
     * externalDownloadListener when one is set, so the outside listener sees the same events in
     * the same order.
     */
    UpgradeDownloadListener downloadListener = new UpgradeDownloadListener() {
        {
            TraceWeaver.i(123483);
            TraceWeaver.o(123483);
        }

        @Override
        public void onStartDownload() {
            TraceWeaver.i(123485);
            AppLogger.d(getTag(), "onStartDownload:");
            if (externalDownloadListener != null) {
                externalDownloadListener.onStartDownload();
            }
            TraceWeaver.o(123485);
        }

        @Override
        public void onPauseDownload() {
            TraceWeaver.i(123486);
            AppLogger.d(getTag(), "onPauseDownload:");
            if (externalDownloadListener != null) {
                externalDownloadListener.onPauseDownload();
            }
            TraceWeaver.o(123486);
        }

        @Override
        public void onUpdateDownloadProgress(int progress, long current) {
            TraceWeaver.i(123484);
            if (externalDownloadListener != null) {
                externalDownloadListener.onUpdateDownloadProgress(progress, current);
            }
            AppLogger.d("APP_PLAY", "notification:下载进度： " + progress);
            AppLogger.d(getTag(), "notification:下载进度 :" + progress);
            // Called after forwarding, so the outside listener gets each progress value before
            // this service handles it.
            updateNotificationProgress(progress);
            TraceWeaver.o(123484);
        }

        @Override
        public void onDownloadSuccess(File file) {
            TraceWeaver.i(123487);
            // The success stat is reported before the version-specific report and before the
            // downloaded file is handled, so it is recorded even when upgradeInfo is null.
            StatManager.getInstance().buildEvent(StatEvent.CLIENT_UPDATE_SUCCESS,
                    StatManager.toParams(com.oplus.play.middleware.comp.common.util.CommonServices.INSTANCE.getStatProvider().getStatParams())).report();
            if(upgradeInfo!=null){
                com.oplus.play.middleware.comp.common.util.CommonServices.INSTANCE.getUpgradeReporter().reportUpgradeDownloaded(
                        App.getInstance().getPackageName(),
                            upgradeInfo.versionName,
                        AppEnvironment.getClientId(),
                        ChannelConstants.CHANNEL);
            }
            AppLogger.d(getTag(), "onDownloadSuccess:");
            if (externalDownloadListener != null) {
                externalDownloadListener.onDownloadSuccess(file);
            }
            // Both steps take the application instance rather than this service as context, and
            // run after the outside listener has been told of success.
            UpgradeUtils.onDownloadComplete(App.getInstance());
            UpgradeUtils.handleDownloadedFile(App.getInstance(),file);

            TraceWeaver.o(123487);
        }

        @Override
        public void onDownloadFail(int failureReason) {
            TraceWeaver.i(123488);
            StatManager.getInstance().buildEvent(StatEvent.CLIENT_UPDATE_FAILED, StatManager.toParams(com.oplus.play.middleware.comp.common.util.CommonServices.INSTANCE.getStatProvider().getStatParams())).report();
            AppLogger.d(getTag(), "onDownloadFail:" + failureReason);
            // An outside listener takes over failure handling entirely; only when none is set does
            // this service open UpgradeActivity, passing the failure reason along with dialog id
            // 1003.
            if (externalDownloadListener != null) {
                externalDownloadListener.onDownloadFail(failureReason);
            } else {
                if (getBaseContext() != null) {
                    Intent intent = new Intent(UpgradeMonitorServiceNormal.this, UpgradeActivity.class);
                    intent.putExtra("extra.is.cmd", 2);
                    intent.putExtra("extra.dialog.id", 1003);
                    intent.putExtra("extra.fail.reason", failureReason);
                    // NEW_TASK is needed because the activity is started from a service context,
                    // not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            TraceWeaver.o(123488);
        }

        @Override
        public void onUpgradeCancel(UpgradeInfo upgradeInfo) {
            TraceWeaver.i(123489);
            final String sl = upgradeInfo == null ? "null" : upgradeInfo.toString();
            AppLogger.d(getTag(), "onUpgradeCancel:" + sl);
            if (externalDownloadListener != null) {
                externalDownloadListener.onUpgradeCancel(upgradeInfo);
            }
            TraceWeaver.o(123489);
        }
    };

    {
        TraceWeaver.o(123496);
    }

    /**
     * An empty or null path stops here for both actions, so even an upgrade check (action 0) needs
     * a non-empty extra.file. Action 0 builds an upgrade id from the device id and starts the SDK
     * check with checkCallback; action 1 opens UpgradeActivity with the path; any other action
     * does nothing.
     */
    private void handleCommand(String installPackagePath, int action) {
        TraceWeaver.i(123499);
        if (TextUtils.isEmpty(installPackagePath)) {

            AppLogger.d(logTag, "project root dir file is null !!!");
            TraceWeaver.o(123499);
            return;
        }

        new File(installPackagePath);
        if (action == 0) {

            com.heytap.upgrade.CheckParam.UpgradeIdBuilder upgradeIdBuilder = (new com.heytap.upgrade.CheckParam.UpgradeIdBuilder()).setDeviceId(DeviceUtil.getDeviceId(getApplicationContext()));
            UpgradeSDK.instance.checkUpgrade(com.heytap.upgrade.CheckParam.create(getPackageName(), upgradeIdBuilder, checkCallback));
            AppLogger.d(logTag, "checkUpgrade ======================== >  package name : " + getPackageName() + " upgradeId : " + upgradeIdBuilder);

        } else {
            if (action == 1) {

                if (getBaseContext() != null) {
                    Intent intent = new Intent(UpgradeMonitorServiceNormal.this, UpgradeActivity.class);
                    intent.putExtra("extra.is.cmd", 1);
                    intent.putExtra("extra.is.file", installPackagePath);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        }
        TraceWeaver.o(123499);
    }

    /**
     * Static, so one listener is shared by every instance of the service; passing null restores
     * the UpgradeActivity fallback in onDownloadFail.
     */
    public static void setExternalDownloadListener(UpgradeDownloadListener listener) {
        TraceWeaver.i(123503);
        externalDownloadListener = listener;
        TraceWeaver.o(123503);
    }

    /**
     * All work for this class goes through job id 1001, since JobIntentService expects one fixed
     * id per service class.
     */
    public static void enqueueCommand(Context context, Intent work) {
        TraceWeaver.i(123514);
        enqueueWork(context, UpgradeMonitorServiceNormal.class, 1001, work);
        TraceWeaver.o(123514);
    }

    /**
     * Goes through the work queue with command 11 rather than calling showUpdateNotification
     * directly, so it runs after the current work item finishes.
     */
    public void requestNotification(Context context) {
        TraceWeaver.i(123510);
        Intent updateIntent = new Intent(context.getApplicationContext(),
                UpgradeMonitorServiceNormal.class);
        updateIntent.putExtra("extra.cmd",
                11);
        enqueueCommand(context, updateIntent);
        TraceWeaver.o(123510);
    }

    /**
     * Same path as requestNotification but with command 10, which onHandleWork turns into an
     * UpgradeActivity launch with dialog id 1001.
     */
    public void requestDialog(Context context) {

        TraceWeaver.i(123508);
        Intent updateIntent = new Intent(context.getApplicationContext(),
                UpgradeMonitorServiceNormal.class);
        updateIntent.putExtra("extra.cmd",
                10);
        enqueueCommand(context, updateIntent);
        TraceWeaver.o(123508);
    }

    @Override
    public void onCreate() {
        TraceWeaver.setAppEndComponent(114, "com.nearme.play.feature.selfupgrade.UpgradeMonitorServiceNormal");
        TraceWeaver.i(123497);
        super.onCreate();
        AppLogger.d(logTag, "service create @@@@@@----------->");
        // A test environment turns on debug mode and the test server; otherwise the normal server
        // is used. The region comes from the app instance.
        InitParam initBuilder = InitParam.create()
                .setDebug(AppEnvironment.isTestEnv())
                .setServerType(AppEnvironment.isTestEnv() ? ServerType.SERVER_TEST : ServerType.SERVER_NORMAL)
                .setRegion(RegionUtil.getRegion(App.getInstance()))
                .setExtraConfig(null);
        // The SDK is initialised here, before any work item reaches onHandleWork, so the check
        // started by command 12 finds it ready.
        UpgradeSDK.instance.init(App.getInstance(), initBuilder);
        TraceWeaver.o(123497);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        TraceWeaver.i(123498);
        AppLogger.d(logTag, "service handle work @@@@@@----------->");
        // A null intent is dropped without reading any command.
        if (intent == null) {
            TraceWeaver.o(123498);
            return;
        }
        // 10: show dialog, 11: show notification, 12: check for upgrade, 13: open the given file
        int command = intent.getIntExtra("extra.cmd",
                -1);
        // A missing extra gives -1, which, like any code not listed, falls to default and does
        // nothing.
        switch (command) {
            case 12:
                String installPackagePath = intent.getStringExtra("extra.file");

                handleCommand(installPackagePath, 0);
                break;

            case 13:
                String installPackagePath2 = intent.getStringExtra("extra.file");

                handleCommand(installPackagePath2, 1);
                break;

            case 10:

                // The activity is started only while the service has a base context to start it
                // from.
                if (getBaseContext() != null) {
                    Intent dialogIntent = new Intent(UpgradeMonitorServiceNormal.this, UpgradeActivity.class);
                    dialogIntent.putExtra("extra.is.cmd", 2);
                    dialogIntent.putExtra("extra.dialog.id", 1001);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialogIntent);

                }

                break;

            case 11:

                AppLogger.d("APP_PLAY", "notification:显示通知栏有更新 ");
                showUpdateNotification();
                break;

            default:

                break;
        }

        TraceWeaver.o(123498);

    }

    /**
     * Static so the anonymous listeners and other code can share the same tag.
     */
    static String getTag() {
        return logTag;
    }

    /**
     * Returns this instance's downloadListener, which forwards to whatever external listener is
     * set at the time of each event.
     */
    public UpgradeDownloadListener getDownloadListener() {
        TraceWeaver.i(123505);
        UpgradeDownloadListener listener = downloadListener;
        TraceWeaver.o(123505);
        return listener;
    }

    /**
     * Called from downloadListener for each progress value; its body only records trace markers.
     */
    void updateNotificationProgress(int progress) {
        TraceWeaver.i(123520);
        TraceWeaver.o(123520);
    }

    /**
     * Reached through command 11, which requestNotification enqueues; its body only records trace
     * markers.
     */
    void showUpdateNotification() {
        TraceWeaver.i(123517);
        TraceWeaver.o(123517);
    }
}
