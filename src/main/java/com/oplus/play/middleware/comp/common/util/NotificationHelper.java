/*
 * Shows push notifications and keeps the launcher badge count. showPushNotification checks
 * notification permission and channel importance, builds the notification through the push handler
 * with click and delete broadcasts carrying the message as JSON, and posts it after cancelling the
 * previously shown one. setAppBadgeCount stores the red-badge flag, keeps the count in a static
 * field and writes it to a badge content provider off the calling thread; updateBadgeAndNotify and
 * resetBadge build on it and also inform the push handler. The NotificationManager is cached
 * statically by the first buildNotification, which also creates the channel, so showNotification
 * and the channel check rely on that call. Smaller helpers give relative day labels, read debug
 * system properties and form a cache file name.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.feature.push.NotificationClickReceiver;
import com.oplus.play.middleware.comp.common.feature.push.NotificationDeleteReceiver;
import com.oplus.wrapper.os.SystemProperties;

import app.platform.AppInfo2;
import id.StringRes;
import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotificationHelper {
    /**
     * Id of the last notification posted by showNotification. 0 means none, otherwise it is
     * cancelled before the next post.
     */
    private static int lastNotifyId = 0;

    private static NotificationManager notificationManager = null;

    /**
     * -1 until setAppBadgeCount first runs, and then only read for logging.
     */
    private static int badgeCount = -1;

    private static final String[] accountPackages = {"com.oppo.usercenter", "com.oplus.vip", "com.heytap.usercenter"};

    public static void resetBadge(Context context) {
        TraceWeaver.i(116634);
        // Type 0 sets the badge count to zero and informs the push handler with no message.
        updateBadgeAndNotify(context, 0, null);
        TraceWeaver.o(116634);
    }

    /**
     * Returns "yesterday", "today" or "tomorrow" when the timestamp is one day before, on or after
     * the current day of the same calendar year, and null otherwise. Example: now on day 100 and a
     * timestamp on day 99 give 100 - 99 = 1, so "yesterday"; the last day of one year seen on the
     * first day of the next is in another year and yields null.
     */
    public static String getRelativeDayLabel(long timestamp) {
        TraceWeaver.i(116726);
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timestamp);
        String dayLabel = null;
        String pattern = "yyyy-MM-dd HH:mm:ss";
        if (now.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
            switch (now.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR)) {
                case -1:
                    dayLabel = "tomorrow";
                    pattern = "HH:mm:ss";
                    break;
                case 0:
                    dayLabel = "today";
                    pattern = "HH:mm:ss";
                    break;
                case 1:
                    dayLabel = "yesterday";
                    pattern = "HH:mm:ss";
                    break;
                default:
                    break;
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        if (!TextUtils.isEmpty(dayLabel)) {
            TraceWeaver.o(116726);
            return dayLabel;
        } else {
            TraceWeaver.o(116726);
            return null;
        }
    }

    private static Notification buildNotification(Context context, int type, DataMessage message) {
        TraceWeaver.i(116667);
        // Only the first call fetches the manager and creates the channel. That channel's id and
        // name are the same string resource, which canShowNotification later uses to look it up.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android 8.0+ 需要声明渠道,必要的构造参数 id, name, setting
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(context.getString(StringRes.notificationChannelName), context.getString(StringRes.notificationChannelName), NotificationManager.IMPORTANCE_MIN);
                channel.setShowBadge(true);
                channel.setImportance(NotificationManager.IMPORTANCE_MIN);
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
            }
        }
        Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
        Intent deleteIntent = new Intent(context, NotificationDeleteReceiver.class);
        // Without a message neither intent gets the data extra.
        if (message != null) {
            String messageJson = JsonHelper.toJsonDefault(message);
            clickIntent.putExtra("data", messageJson);
            deleteIntent.putExtra("data", messageJson);
        }
        // Both broadcasts use request code 0 with FLAG_UPDATE_CURRENT, so each new notification
        // overwrites the extras of the earlier pending intents. Click and delete stay separate
        // because their target receivers differ.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PlatformCompat.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        PendingIntent deleteIntentPending = PendingIntent.getBroadcast(context, 0, deleteIntent, PlatformCompat.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        // The notification content comes from the push handler, which receives the type but not
        // the message.
        Notification notification = AppBusinessProxy.INSTANCE.getPushHandler().buildNotification(context, contentIntent, deleteIntentPending, type);
        TraceWeaver.o(116667);
        return notification;
    }

    /**
     * Does nothing before Android O. Otherwise it creates the channel with the given id, name and
     * importance, with red lights, no vibration or sound, hidden on the lock screen and set to
     * bypass Do Not Disturb.
     */
    public static void createChannel(Context context, String name, String id, int importance) {
        TraceWeaver.i(116736);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.canBypassDnd();
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.getGroup();
            channel.setBypassDnd(true);
            channel.shouldShowLights();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        TraceWeaver.o(116736);
    }

    /**
     * -1 means not yet computed, 1 debuggable, 0 not, and the value comes from the first context
     * passed in.
     */
    private static int debuggableCache = -1;

    public static boolean isAppDebuggable(Context context) {
        TraceWeaver.i(116644);
        if (debuggableCache == -1) {
            // A null ApplicationInfo counts as not debuggable and is cached as 0.
            debuggableCache = context.getApplicationInfo() != null && ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ? 1 : 0;
        }
        TraceWeaver.o(116644);
        return debuggableCache == 1;

    }

    /**
     * @return true if the property persist.sys.assert.enable equals true; false
     * if it cannot be read.
     */
    private static boolean isAssertEnabled() {
        TraceWeaver.i(116744);
        boolean val;
        try {
            val = Boolean.parseBoolean(SystemProperties.get("persist.sys.assert.enable", "false"));
            TraceWeaver.o(116744);
            return val;
        } catch (Exception e) {
            Logger2.error("APP_PLAY", "UnSupportedApiVersionException");
        }
        TraceWeaver.o(116744);
        return false;
    }

    private static boolean isPanicEnabled() {
        TraceWeaver.i(116740);
        boolean val;
        try {
            // parseBoolean gives true only for "true" in any letter case, so an unset property
            // (default "false") or any other value counts as false.
            val = Boolean.parseBoolean(SystemProperties.get("persist.sys.assert.panic", "false"));
            TraceWeaver.o(116740);
            return val;
        } catch (Exception ex) {
            Logger2.error("APP_PLAY", "UnSupportedApiVersionException");
        }
        TraceWeaver.o(116740);
        return false;
    }

    /**
     * Sends the count through the badge provider's setAppBadgeCount call. Any failure, including a
     * device without that provider, is only logged.
     */
    private static void writeBadgeCount(int badgeCount, Context context) {
        try {
            final Bundle arg = new Bundle();
            arg.putInt("app_badge_count", badgeCount);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, arg);
        } catch (Exception exp) {
            Logger2.error("APP_PLAY", "Write unread number FAILED!!! e = " + exp);
        }
    }

    private static void showNotification(Notification notification, int notifyId, int size) {
        TraceWeaver.i(116673);
        // notificationManager is set by buildNotification, which showPushNotification calls first.
        // The previous notification is cancelled even when nothing new is posted.
        if (lastNotifyId != 0) {
            notificationManager.cancel(lastNotifyId);
        }
        // size is the type passed by showPushNotification, and only a positive value posts the
        // notification.
        if (size > 0) {
            Logger2.info("app_push", "show notify id=" + notifyId);
            notificationManager.notify(notifyId, notification);
            lastNotifyId = notifyId;
        }
        TraceWeaver.o(116673);
    }

    private static boolean canShowNotification(Context context, DataMessage dataMessage) {
        TraceWeaver.i(116659);
        // With no message no check is made, and showing is allowed.
        if (dataMessage == null) {
            TraceWeaver.o(116659);
            return true;
        }
        //判断通知打开权限
        boolean notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!notificationEnabled) {
            HeytapPushManager.statisticEvent(context, "push_no_show", dataMessage);
            Logger2.info("app_push", "无通知栏权限事件 push_no_show 上报");
            TraceWeaver.o(116659);
            return false;
        }

        //判断通道开关
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel channel = notificationManager.getNotificationChannel(context.getString(StringRes.notificationChannelName));
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                HeytapPushManager.statisticEvent(context, "push_channel_none_importance", dataMessage);
                Logger2.info("app_push", "无通道权限事件 push_channel_none_importance 上报");
                TraceWeaver.o(116659);
                return false;
            }
        }

        TraceWeaver.o(116659);
        return true;
    }

    public static void updateBadgeAndNotify(Context context, int type, DataMessage dataMessage) {
        TraceWeaver.i(116638);
        //刷新角标
        setAppBadgeCount(type, context);

        AppBusinessProxy.INSTANCE.getPushHandler().onBadgeCountChanged(context, type, dataMessage);
        TraceWeaver.o(116638);
    }

    public static void setAppBadgeCount(int badgeCount, Context context) {
        TraceWeaver.i(116641);
        Logger2.info("APP_PLAY", "setAppBadgeCount: badgeCount" + badgeCount + " sCurrentTotalCount:" + NotificationHelper.badgeCount);
        // The red-badge flag and the static count are set synchronously. The provider write is
        // handed to ThreadUtils.executeSingle and may finish after this method returns.
        PreferenceHelper.setHasRedBadge(context, badgeCount > 0);
        NotificationHelper.badgeCount = badgeCount;
        ThreadUtils.executeSingle(() -> writeBadgeCount(badgeCount, context));
        TraceWeaver.o(116641);
    }

    public static void showPushNotification(Context context, int type, DataMessage dataMessage) {
        TraceWeaver.i(116650);
        // 展示消息展示埋点

        boolean canShowNotification = canShowNotification(context, dataMessage);

        // Before Android O nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && canShowNotification) {
            Notification notification = buildNotification(context, type, dataMessage);
            boolean success = true;

            try {
                if (dataMessage != null) {
                    // The message's own notify id is used, or 10 without a message, and posts with
                    // the same id replace each other. Type is passed as the size, so a type of 0
                    // or less only cancels the previous notification.
                    showNotification(notification, dataMessage.getNotifyID(), type);
                } else {
                    showNotification(notification,10,type);
                }

            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }

            // The show event is reported only for a real message and only when posting threw
            // nothing.
            if (success && dataMessage != null) {
                HeytapPushManager.statisticEvent(context, "push_show", dataMessage);
                Logger2.info("app_push", "通知栏消息展示事件 push_show 上报");
            }
        }


        TraceWeaver.o(116650);
    }

    /**
     * Gets cache file name.
     *
     * @return the cache file name
     */
    public static String getCacheFileName() {
        TraceWeaver.i(116688);
        StringBuilder builder = new StringBuilder();
        builder.append(AppInfo2.getPackageName());
        // The result is the package name followed by ".file", so a package a.b gives a.b.file.
        builder.append(".file");

        String cacheFileName = builder.toString();
        TraceWeaver.o(116688);
        return cacheFileName;
    }

    /**
     * Check whether is debug assert enabled.
     *
     * @return Returns true if debug panic or assert enabled.
     */
    public static boolean isDebugAssertEnabled() {
        TraceWeaver.i(116745);
        // The panic property is read first, and the assert property only when panic is false.
        boolean enabled = isPanicEnabled() || isAssertEnabled();
        TraceWeaver.o(116745);
        return enabled;
    }
}
