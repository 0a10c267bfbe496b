/*
 * Shows and cancels a single download-progress notification. Every show and cancel uses one fixed
 * id, so each progress update replaces the previous notification and cancel removes it. On Android
 * O and later, every show first creates a notification channel whose id is the tag argument. The
 * NotificationManager is fetched from the first context passed and kept in a static field.
 */
package update.dialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class UpgradeNotifier {

    /**
     * Shared by notify and cancel, so only one progress notification exists at a time.
     */
    private static final int NOTIFICATION_ID = 10102;
    private static NotificationManager notificationManager;

    public static void cancelNotification(Context context) {
        getNotificationManager(context).cancel(NOTIFICATION_ID);
    }

    /**
     * Later calls reuse the manager from the first context, whatever context they pass.
     */
    private static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private static NotificationCompat.Builder createNotificationBuilder(Context context,
                                                                        String title,
                                                                        String message,
                                                                        String tag) {
        // Channels exist only from API 26, so older versions skip this block and use the tag only
        // as the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelID = tag;

            NotificationChannel notificationChannel = new NotificationChannel(channelID,
                    context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.canBypassDnd();
            notificationChannel.enableLights(true);
            // Hidden on the lock screen, red lights, no vibration and no sound.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationChannel.setLightColor(Color.RED);

            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.getGroup();
            notificationChannel.setBypassDnd(true);
            notificationChannel.shouldShowLights();

            getNotificationManager(context).createNotificationChannel(notificationChannel);
        }
        // Auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, tag)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(UpgradeDrawableIds.smallIconId);

        return builder;
    }

    public static void showProgressNotification(Context context, String title, String message,
                                                String tag, int progress) {
        NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context, title, message, tag);
        // Only the first update alerts, so later progress updates replace the notification
        // silently.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE);
        // Maximum 100, so progress is a percentage shown as a determinate bar.
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(UpgradeDrawableIds.smallIconId);
        getNotificationManager(context).notify(NOTIFICATION_ID, notificationBuilder.build());
    }
}
