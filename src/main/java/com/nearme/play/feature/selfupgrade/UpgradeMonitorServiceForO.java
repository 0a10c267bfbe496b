/*
 * Runs a one-shot upgrade workflow in a background service: each start is a command in the
 * "extra.cmd" extra that either starts an upgrade check through UpgradeSDK, opens UpgradeActivity
 * for install or a dialog, or posts a notification. A check result arrives in checkListener, which
 * stores it in the static upgradeInfo, decides between a dialog and a notification, and updates
 * the red point and the latest-version setting. Dialog and notification requests loop back as new
 * starts of this same service, handled in onHandleIntent. Every start first goes to the foreground
 * and schedules a stopSelf for its start id 5 seconds later. Download callbacks pass through
 * downloadListener, which forwards each one to an optional static externalListener and drives the
 * progress notification.
 */
package com.nearme.play.feature.selfupgrade;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.c_2;
import com.heytap.upgrade.d_2;
import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.nearme.play.app.App;
import com.nearme.play.module.others.upgrade.UpgradeActivity;
import com.nearme.stat.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.util.AppInfoUtils;
import com.oplus.play.middleware.comp.common.util.ComponentProvider;
import com.oplus.play.middleware.comp.common.util.DeviceUtils;
import com.oplus.play.middleware.comp.common.util.EventUtils;
import com.oplus.play.middleware.comp.common.util.PendingIntentUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;

import stat.StatManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import env.AppEnvironment;
import upgrade.UpgradePreferences;
import upgrade.UpgradeUtils;
import channel.ChannelConstants;
import logger.AppLogger;
import event.UpgradeStateEvent;
import settings.SettingsManager;

import checker.UpgradeCheckListener;

/**
 *
 * App升级检查更新服务，负责发起升级检查，并展示升级对话框与通知
 *
 */
public class UpgradeMonitorServiceForO extends IntentService {
    private static final String TAG;

    static {
        TraceWeaver.i(123744);
        TAG = UpgradeMonitorServiceForO.class.getSimpleName();
        TraceWeaver.o(123744);
    }

    /**
     * Static so it lives across instances; it is written by onCompleteCheck and read by
     * showUpgradeAvailableNotification and by the download-success report. The onCompleteCheck
     * parameter has the same name, so writes use the class-qualified form.
     */
    private static UpgradeInfo upgradeInfo;
    /**
     * Created in onCreate and used by every onStartCommand timer thread to stop this service on
     * the Handler's thread.
     */
    private StopSelfHandler stopSelfHandler;

    //升级检查监听
    UpgradeCheckListener checkListener = new UpgradeCheckListener() {
        {
            TraceWeaver.i(123609);
            TraceWeaver.o(123609);
        }

        @Override
        public void onStartCheck() {
            TraceWeaver.i(123611);
            AppLogger.debug(TAG, "onStartCheck----------->");
            TraceWeaver.o(123611);
        }

        // Handles a finished check: an available upgrade is stored and acted on by upgradeFlag, an
        // unavailable one resets the saved version code. Then the red point, the setting and an
        // UpgradeStateEvent are updated whatever the result.
        @Override
        public void onCompleteCheck(UpgradeInfo upgradeInfo) {
            TraceWeaver.i(123613);
            AppLogger.debug(TAG, "onCompleteCheck@@@@@@----------->");

            String content = upgradeInfo == null ? "null" : upgradeInfo.toString();
            // A null result counts as no upgrade, so everything after this line is null-guarded
            // through this flag.
            boolean isUpgradeAvailable = upgradeInfo != null && upgradeInfo.isUpgradeAvailable();
            AppLogger.debug(TAG, "upgradeInfo:" + content);

            AppLogger.debug(TAG, "onResult----------->");
            AppLogger.debug(TAG, "upgradeAvailable:" + isUpgradeAvailable);
            AppLogger.debug(TAG, "upgradeInfo:" + (upgradeInfo != null ? upgradeInfo.toString() : "null"));

            if (isUpgradeAvailable) {
                // Stored so that command 11 can build its notification text. The field is static,
                // so the stored value is present when the later notification command is handled,
                // even in a new instance of this service.
                UpgradeMonitorServiceForO.upgradeInfo = upgradeInfo;
                UpgradeActivity.setUpgradeInfo(upgradeInfo);
                // Flag 0 is rate-limited, 2 always asks for the dialog, 3 only logs; any other
                // value, such as 1, does nothing here beyond storing the info.
                switch (upgradeInfo.upgradeFlag) {

                    case 0:

                        //当版本发生更新时，清空记录信息
                        if (UpgradePreferences.getSavedVersionCode(getApplicationContext()) != upgradeInfo.versionCode) {
                            UpgradePreferences.saveVersionCode(getApplicationContext(), upgradeInfo.versionCode);
                            UpgradePreferences.clearRecord(getApplicationContext());
                        }

                        //每天最多弹一次升级对话框，累计最多3次，其余情况改为通知
                        int count = UpgradePreferences.getShowCount(getApplicationContext());
                        // The yyyyMMdd key changes once per calendar day, so comparing it with the
                        // saved date allows at most one dialog per day.
                        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());
                        String oldDay = UpgradePreferences.getLastShowDate(getApplicationContext());

                        // Example: count 1, last shown on an earlier day gives a dialog and count
                        // 2; a second check the same day gives a notification; once count reaches
                        // 3 every later check gives a notification until a different versionCode
                        // clears the record.
                        if (count < 3 && !today.equals(oldDay)) {
                            UpgradePreferences.saveLastShowDate(getApplicationContext(), today);
                            UpgradePreferences.saveShowCount(getApplicationContext(), count + 1);
                            requestUpgradeDialog(getApplicationContext());
                        } else {
                            requestUpgradeNotification(getApplicationContext());
                        }
                        break;

                    // Bypasses the daily and total limits and does not touch the saved count or
                    // date.
                    case 2:

                        requestUpgradeDialog(getApplicationContext());
                        break;

                    case 3:

                        AppLogger.debug(TAG, "upgradeFlag----------->" + upgradeInfo.upgradeFlag);
                        break;
                }
            } else {
                // Saving 0 means the next available version differs from the saved code (unless
                // its versionCode is 0), so its record is cleared then.
                UpgradePreferences.saveVersionCode(getApplicationContext(), 0);
            }
            AppLogger.debug("TAG", " Red point is show upgradeInfo : " + upgradeInfo);
            // Keyed on the same flag as above, so the red point and the latest-version setting
            // always agree with isUpgradeAvailable.
            if (isUpgradeAvailable) {
                RedPointManager.getInstance().showRedPoint("/mine/setting/about/app_verrsion");
                SettingsManager.getInstance(App.getInstance()).setLatestVersion(false);
            } else {
                RedPointManager.getInstance().hideRedPoint("/mine/setting/about/app_verrsion");
                SettingsManager.getInstance(App.getInstance()).setLatestVersion(true);
            }
            // The event carries false for a null result or upgradeFlag 1 and true for every other
            // result, including non-null results with no upgrade available.
            if (null != upgradeInfo) {
                EventUtils.post(new UpgradeStateEvent(upgradeInfo.getUpgradeFlag() == 1 ? false : true));
            } else {
                EventUtils.post(new UpgradeStateEvent(false));
            }
            TraceWeaver.o(123613);
        }

        @Override
        public void onCheckError(UpgradeException e) {
            TraceWeaver.i(123620);
            TraceWeaver.o(123620);
        }

    };
    c_2 upgradeCallback = new c_2() {
        {
            TraceWeaver.i(123626);
            TraceWeaver.o(123626);
        }
    };
    /**
     * Static, so a listener set through setDownloadListener reaches every instance's
     * downloadListener until replaced.
     */
    private static d_2 externalListener;
    /**
     * Each override logs, forwards to externalListener when one is set, then does its own work;
     * the forward happens before the local work.
     */
    d_2 downloadListener = new d_2() {
        {
            TraceWeaver.i(123635);
            TraceWeaver.o(123635);
        }

        @Override
        public void n() {
            TraceWeaver.i(123639);
            AppLogger.debug(TAG, "onStartDownload:");
            if (externalListener != null) {
                externalListener.n();
            }
            TraceWeaver.o(123639);
        }

        @Override
        public void T() {
            TraceWeaver.i(123641);
            AppLogger.debug(TAG, "onPauseDownload:");
            if (externalListener != null) {
                externalListener.T();
            }
            TraceWeaver.o(123641);
        }

        // Forwards first, then repaints the ongoing progress notification with the given percent.
        @Override
        public void g(int percent, long limit) {
            TraceWeaver.i(123636);
            if (externalListener != null) {
                externalListener.g(percent, limit);
            }
            AppLogger.debug("APP_PLAY", "notification:下载进度： "+percent);
            AppLogger.debug(TAG, "notification:下载进度 :" + percent);

            showDownloadProgressNotification(percent);
            TraceWeaver.o(123636);
        }

        // Reports the success stat, reports the downloaded version only when upgradeInfo was
        // stored, forwards, clears the download notification and then installs the file.
        @Override
        public void b(File file) {
            TraceWeaver.i(123643);
            StatManager.getInstance().buildEvent(StatConstant.StatEvent.CLIENT_UPDATE_SUCCESS, StatManager.toParams(ComponentProvider.INSTANCE.getStatComponent().getCommonParams())).report();
            if (null != upgradeInfo) {
                ComponentProvider.INSTANCE.getUpgradeComponent().reportUpgradeDownloaded(App.getInstance().getPackageName(),
                        upgradeInfo.versionName,
                        AppEnvironment.getAppChannel(), ChannelConstants.SOURCE_UPGRADE);
            }
            AppLogger.debug(TAG, "onDownloadSuccess:");
            if (externalListener != null) {
                externalListener.b(file);
            }
            UpgradeUtils.clearDownloadNotification(App.getInstance());
            UpgradeUtils.installApk(App.getInstance(), file);
            TraceWeaver.o(123643);
        }

        // Without an external listener the failure is shown by opening UpgradeActivity with dialog
        // id 1003 and the reason; with one, the listener alone handles the failure.
        @Override
        public void A(int reason) {
            TraceWeaver.i(123649);
            StatManager.getInstance().buildEvent(StatConstant.StatEvent.CLIENT_UPDATE_FAILED, StatManager.toParams(ComponentProvider.INSTANCE.getStatComponent().getCommonParams())).report();
            AppLogger.debug(TAG, "onDownloadFail:" + reason);
            if (externalListener != null) {
                externalListener.A(reason);
            } else {
                if (getBaseContext() != null) {
                    Intent intent = new Intent(App.getInstance(), UpgradeActivity.class);
                    intent.putExtra("extra.is.cmd", 2);
                    intent.putExtra("extra.dialog.id", 1003);
                    intent.putExtra("extra.fail.reason", reason);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
            TraceWeaver.o(123649);
        }

        // Only logs and forwards; no local state or notification changes.
        @Override
        public void C(UpgradeInfo upgradeInfo) {
            TraceWeaver.i(123651);
            String content = upgradeInfo == null ? "null" : upgradeInfo.toString();
            AppLogger.debug(TAG, "onUpgradeCancel:" + content);
            if (externalListener != null) {
                externalListener.C(upgradeInfo);
            }
            TraceWeaver.o(123651);
        }
    };
    /**
     * Per-instance cache; stays null below Android O or when NotificationManager is missing, so
     * the check repeats on each call then.
     */
    private NotificationChannel notificationChannel;

    /**
     * Registers a low-importance channel whose id is the package name, the same id the builders
     * below and startSilentForeground post to.
     */
    private void ensureNotificationChannel() {
        TraceWeaver.i(123737);
        if (notificationChannel != null) {
            TraceWeaver.o(123737);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager  == null) {
                TraceWeaver.o(123737);
                return;
            }
            NotificationChannel
                    channel =
                    new NotificationChannel(App.getInstance().getPackageName(), App.getInstance().getText(R.string.app_name),
                            NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
            notificationChannel = channel;
        }
        TraceWeaver.o(123737);
    }

    /**
     * 通过调用UpgradeSDK类的checkUpgrade()检查升级，或打开升级页面执行安装
     *
     * @param values  文件路径，为空时不执行任何命令
     * @param command 升级控制命令 （0：检查升级；1：执行安装）
     */
    private void dispatchUpgradeCommand(String values, int command) {
        TraceWeaver.i(123685);
        // Both commands need a non-empty path, so even a check request with no "extra.file" is
        // dropped here.
        if (TextUtils.isEmpty(values)) {
            AppLogger.debug(TAG, "project root dir file is null !!!");
            TraceWeaver.o(123685);
            return;
        }

        File apkFile = new File(values);

        if (command == 0) {
            // The request carries the device id and checkListener, so the result comes back
            // through onCompleteCheck.
            com.heytap.upgrade.a_2.a_3 a = new com.heytap.upgrade.a_2.a_3().d(DeviceUtils.getDeviceId(getApplicationContext()));
            UpgradeSDK.instance.checkUpgrade(com.heytap.upgrade.a_2.a(App.getInstance().getPackageName(), a, checkListener));
            AppLogger.debug(TAG, "checkUpgrade ======================== >" + "  package name : " + getPackageName() + " upgradeId : " + a);
        } else if (command == 1) {
            // Install is delegated to UpgradeActivity with cmd 1 and the path; NEW_TASK is
            // required to start an activity from a service.
            if (getBaseContext() != null) {
                Intent intent = new Intent(App.getInstance(), UpgradeActivity.class);
                intent.putExtra("extra.is.cmd", 1);
                intent.putExtra("extra.is.file", values);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        TraceWeaver.o(123685);
    }

    /**
     * The name is given to the IntentService worker thread that runs onHandleIntent.
     */
    public UpgradeMonitorServiceForO() {
        super("UpgradeMonitor");
        TraceWeaver.i(123665);
        TraceWeaver.o(123665);
    }

    /**
     * Replaces any earlier listener; passing null makes download failures fall back to the 1003
     * dialog.
     */
    public static void setDownloadListener(d_2 externalListener) {
        TraceWeaver.i(123699);
        UpgradeMonitorServiceForO.externalListener = externalListener;
        TraceWeaver.o(123699);
    }

    /**
     * Posts an empty notification on the package-name channel so the service can run in the
     * foreground after startForegroundService.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void startSilentForeground() {
        TraceWeaver.i(123724);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            AppLogger.error(TAG, "NotificationManager is null when on getSystemService(NOTIFICATION_SERVICE)");
            TraceWeaver.o(123724);
            return;
        }

        NotificationChannel
                channel =
                new NotificationChannel(App.getInstance().getPackageName(), App.getInstance().getText(R.string.app_name),
                        NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);
        Notification silentForegroundNotification =
                new Notification.Builder(getApplicationContext(), App.getInstance().getPackageName()).build();
        AppLogger.error(TAG, "silentForegroundNotification");
        // Id 10101 is shared with the upgrade-available and download-progress notifications, so
        // any of them replaces the others.
        startForeground(10101, silentForegroundNotification);
        TraceWeaver.o(123724);
    }

    /**
     * From Android O on, a service started this way must call startForeground soon; onStartCommand
     * does that first on every start.
     */
    public static void startServiceCompat(Context context, Intent intent) {
        TraceWeaver.i(123717);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }
        TraceWeaver.o(123717);
    }

    /**
     * 请求展示升级消息通知
     */
    public void requestUpgradeNotification(Context context) {
        TraceWeaver.i(123712);
        // Does not post anything itself: it restarts this service with cmd 11, which
        // onHandleIntent turns into showUpgradeAvailableNotification.
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorServiceForO.class);
        intent.putExtra("extra.cmd", 11);
        startServiceCompat(context, intent);
        TraceWeaver.o(123712);
    }

    /**
     * 请求展示升级消息对话框
     */
    public void requestUpgradeDialog(Context context) {
        TraceWeaver.i(123708);
        // Restarts this service with cmd 10, which onHandleIntent turns into UpgradeActivity with
        // dialog id 1001.
        Intent intent = new Intent(context.getApplicationContext(), UpgradeMonitorServiceForO.class);
        intent.putExtra("extra.cmd", 10);
        startServiceCompat(context, intent);
        TraceWeaver.o(123708);
    }

    /**
     * Returns this instance's forwarding listener, not the static externalListener.
     */
    public d_2 getDownloadListener() {
        TraceWeaver.i(123704);
        d_2 listener = downloadListener;
        TraceWeaver.o(123704);
        return listener;
    }

    /**
     * Runs once per service instance, so the SDK is initialised again whenever the service is
     * recreated after stopping.
     */
    @Override
    public void onCreate() {
        TraceWeaver.setAppEndComponent(114, "com.nearme.play.feature.selfupgrade.UpgradeMonitorServiceForO");
  TraceWeaver.i(123668);
        super.onCreate();
        AppLogger.debug(TAG, "service create @@@@@@----------->");

        // The test-environment flag selects both the first setting and SERVER_TEST over
        // SERVER_NORMAL; the release version comes from AppInfoUtils.
        com.heytap.upgrade.e_2 config =
                com.heytap.upgrade.e_2.a()
                        .f(AppEnvironment.isTestEnv())
                        .i(AppEnvironment.isTestEnv() ? ServerType.SERVER_TEST : ServerType.SERVER_NORMAL)
                        .g(AppInfoUtils.getReleaseVersion(App.getInstance()))
                        .h(null);
        UpgradeSDK.instance.init(App.getInstance(), config);

        // Created here on the thread that runs onCreate, so stopSelf calls are posted back to that
        // thread instead of running on the timer threads.
        stopSelfHandler = new StopSelfHandler();
        TraceWeaver.o(123668);
    }

    /**
     * stopForeground(true) also removes the notification tied to the foreground state.
     */
    @Override
    public void onDestroy() {
        TraceWeaver.i(123741);
        super.onDestroy();
        stopForeground(true);
        TraceWeaver.o(123741);
    }

    /**
     * Runs on the worker thread, one intent at a time in arrival order: 12 checks, 13 installs, 10
     * opens the upgrade dialog, 11 posts the upgrade notification.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
  TraceWeaver.i(123677);
        AppLogger.debug(TAG, "service handle work @@@@@@----------->");

        if (intent == null) {
            TraceWeaver.o(123677);
            return;
        }
        // A missing extra reads as -1 and falls to default, so such starts only go to the
        // foreground and stop later.
        switch (intent.getIntExtra("extra.cmd", -1)) {
            case 12:
                dispatchUpgradeCommand(intent.getStringExtra("extra.file"), 0);
                break;

            case 13:
              dispatchUpgradeCommand(intent.getStringExtra("extra.file"), 1);
                break;

            // Same activity and dialog id that the notification built in
            // showUpgradeAvailableNotification opens, but launched directly.
            case 10:
                if (getBaseContext() != null) {
                    Intent intent_dialog = new Intent(App.getInstance(), UpgradeActivity.class);
                    intent_dialog.putExtra("extra.is.cmd", 2);
                    intent_dialog.putExtra("extra.dialog.id", 1001);
                    intent_dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_dialog);
                }
                break;


            case 11:
                AppLogger.debug("APP_PLAY", "notification:显示通知栏有更新 ");
                showUpgradeAvailableNotification();
                break;
            default:
                break;
        }
       TraceWeaver.o(123677);
    }

    /**
     * Every start runs three steps in order: go foreground, schedule a stop for this startId, then
     * let IntentService queue the intent.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, final int startId) {
  TraceWeaver.i(123674);
        AppLogger.debug(TAG, "service onStartCommand @@@@@@----------->");
        // Must come before anything slow so a startForegroundService start reaches the foreground
        // in time.
        startSilentForeground();

        // One thread per start; each carries its own startId to the handler after the delay.
        new Thread() {
            {
                TraceWeaver.i(123592);
                TraceWeaver.o(123592);
            }

            @Override
            public void run() {
          TraceWeaver.i(123595);
                super.run();
                try {
                    // If interrupted, the trace is printed and the stop message is sent at once.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                stopSelfHandler.sendEmptyMessage(startId);
          TraceWeaver.o(123595);
            }
        }.start();
        // The superclass queues the intent for onHandleIntent and returns its own restart mode.
        int serviceStart = super.onStartCommand(intent, flags, startId);
       TraceWeaver.o(123674);
        return serviceStart;
    }

    /**
     * Does nothing when no result is stored, so a cmd 11 start in a process that never got a check
     * result posts nothing.
     */
    void showUpgradeAvailableNotification() {
        TraceWeaver.i(123729);
        Intent intent_dialog = new Intent(App.getInstance(), UpgradeActivity.class);
        intent_dialog.putExtra("extra.is.cmd", 2);
        intent_dialog.putExtra("extra.dialog.id", 1001);
        intent_dialog.putExtra("extra.is.from.notify", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent_dialog, PendingIntentUtils.compatFlags(1<<30));
        // The text uses the stored versionName, with a space when it is null.
        if (upgradeInfo != null) {
            String title = UpgradeUtils.getAppName(App.getInstance()) + getString(R.string.upgrade_update);
            ensureNotificationChannel();
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(App.getInstance(), App.getInstance().getPackageName()).
                    setContentTitle(title).
                    setContentText(getString(R.string.upgrade_na, upgradeInfo.versionName != null ? upgradeInfo.versionName : " ")).
                    setContentIntent(pendingIntent).
                    setTicker(title).
                    setAutoCancel(true).
                    setSmallIcon(com.dalreren.perftest.R.mipmap.ic_launcher);
            NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancelling first replaces the foreground or progress notification with the same id
            // by this auto-cancel one.
            notificationManager.cancel(10101);
            notificationManager.notify(10101, mBuilder.build());
        }
       TraceWeaver.o(123729);
    }

    /**
     * Example: progress 45 shows "45%" and a bar at 45 of 100; ongoing means the user cannot swipe
     * it away.
     */
    void showDownloadProgressNotification(int progress) {
        TraceWeaver.i(123735);
        Intent intent_dialog = new Intent(App.getInstance(), UpgradeActivity.class);
        intent_dialog.putExtra("extra.is.cmd", 2);
        intent_dialog.putExtra("extra.dialog.id", 1002);

        PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance(), 0, intent_dialog, PendingIntentUtils.compatFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        ensureNotificationChannel();
        String title = UpgradeUtils.getAppName(App.getInstance());
        // FLAG_UPDATE_CURRENT on the PendingIntent above keeps one PendingIntent for request code
        // 0, refreshed with these extras on each update.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(App.getInstance(), App.getInstance().getPackageName()).
                setContentTitle(title).
                setContentText(progress + "%").
                setContentIntent(pendingIntent).
                setTicker(title).
                setOngoing(true).
                setProgress(100, progress, false).
                setSmallIcon(com.dalreren.perftest.R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(10101, mBuilder.build());
       TraceWeaver.o(123735);
    }

    /**
     * Non-static inner class, so it can call stopSelf on the service that created it.
     */
    private class StopSelfHandler extends Handler {

        private StopSelfHandler() {
     TraceWeaver.i(123583);
     TraceWeaver.o(123583);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(123585);
            super.handleMessage(msg);
            // stopSelf(startId) only stops the service if no newer start has arrived; with starts
            // 1 and 2, the message for 1 is ignored and the one for 2 stops it.
            stopSelf(msg.what);
            TraceWeaver.o(123585);
        }
    }

}
