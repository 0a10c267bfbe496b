/*
 * Posts a heads-up sign-in reminder notification and records that it was shown.
 * showSignInNotification checks its text and registers a channel on Android O and above. It builds
 * a PendingIntent that opens AppInfo2.getProviderClass() with an oaps URL carrying the expose
 * value, and posts the notification under id 1. It then reports the exposure, registers a no-op
 * red point callback with argument 2, and saves a SignInNotifyBean as JSON along with the
 * logged-in user id. getInstance lazily creates one shared instance.
 */
package notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.welfare.internal.welfare.WelfareStatReport;
import com.oplus.play.module.welfare.component.export.welfare.notify.SignInNotifyBean;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.account.LoginHelper;
import app.platform.AppInfo2;
import id.StringRes;
import logging.Logger2;

/**
 * @Description: 二次提醒的通知
 **/

public class NotificationHelper {

    private static NotificationHelper instance = null;

    static {
        TraceWeaver.i(106637);
        TraceWeaver.o(106637);
    }

    /**
     * Synchronized so that concurrent first calls all get the same instance; every later call
     * returns that object.
     */
    public static synchronized NotificationHelper getInstance() {
        TraceWeaver.i(106622);
        if (null == instance) {
            instance = new NotificationHelper();
        }
        NotificationHelper notificationHelper = instance;
        TraceWeaver.o(106622);
        return notificationHelper;
    }

    public NotificationHelper() {
        TraceWeaver.i(106619);
        TraceWeaver.o(106619);
    }

    /**
     * 显示签到提醒通知
     */
    public void showSignInNotification(Context context, String title, String msg, String expose) {
        TraceWeaver.i(106624);
        // A null or empty title or message is logged and returns early, so nothing is posted,
        // reported or saved.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(msg)) {
            Logger2.d("NewWelfareFragment", " title: " + title + " message: " + msg);
            TraceWeaver.o(106624);
            return;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null; in that case no notification is shown and no exposure
        // is reported or saved.
        if (notificationManager == null) {
            TraceWeaver.o(106624);
            return;
        }
        // 通知开始
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android O以上，需要先注册一个通知channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id and its visible name are both the notification_channel string.
                // The builder below must use the same id, or on O and above the notification is
                // not shown. Creating an existing channel again does not add a second one.
                NotificationChannel channel = new NotificationChannel(context.getString(
                        StringRes.notification_channel), context.getString(
                        StringRes.notification_channel), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }
        // 点击通知需要传递的数据
        String content =
                "oaps://qg/welfare?signIn=true&from=" + expose;
        Intent intent = new Intent(context, AppInfo2.getProviderClass());
        intent.putExtra("oapsurl", content);
        intent.setAction("com.nearme.play.intent.action.MAIN");
        // NEW_TASK is added because the context passed in need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same PendingIntent,
        // replacing its extras with the latest URL.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent, getPendingIntentFlags());

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(
                        context, context.getString(StringRes.notification_channel))
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                AppInfo2.getChannelId()))
                        .setSmallIcon(AppInfo2.getChannelId())
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        if (notificationManager != null) {
            Logger2.d("NewWelfareFragment", "show notify");
            // The fixed id 1 makes a new reminder replace any earlier one still in the tray
            // instead of stacking.
            notificationManager.notify(1, builder.build());
        }
        // 上报 签到提醒通知栏曝光
        WelfareStatReport.reportCheckNoticeExpose(expose);
        RedPointManager.obtainInstance().registerCallback(2, NotificationHelper::emptyAction);
        SignInNotifyBean bean = new SignInNotifyBean();
        bean.setEnabled(true);
        // The saved record has enabled set and the current wall-clock time, and is passed with the
        // logged-in user id.
        bean.setNotifyTime(System.currentTimeMillis());
        PreferenceHelper.setSignInNotifyContent(context, JsonHelper.toJsonDefault(bean), LoginHelper.getUserId());
        TraceWeaver.o(106624);
    }

    private static void emptyAction() {
    }

    /**
     * Android 12 (S) and later require a PendingIntent to declare mutability, so API 31 returns
     * UPDATE_CURRENT | IMMUTABLE. Lower levels return FLAG_UPDATE_CURRENT alone.
     */
    public static int getPendingIntentFlags() {
        TraceWeaver.i(106635);
        int apiLevel = Build.VERSION.SDK_INT;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (apiLevel >= Build.VERSION_CODES.S) {
            flags = flags | PendingIntent.FLAG_IMMUTABLE;
        }
        TraceWeaver.o(106635);
        return flags;
    }
}
