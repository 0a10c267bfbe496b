package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.oplus.play.middleware.comp.common.app.LinkCallback;

import logging.Logger2;

/**
 * Posts a plain text message as a notification of the app, opening the app when tapped.
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";
    static final String CHANNEL_ID = "app_message";

    /**
     * An empty message, or notifications switched off for the app, posts nothing and reports
     * false. Each message gets its own id (its hash), so a repeated message replaces itself.
     */
    public static void send(Context context, String message, LinkCallback linkCallback) {
        boolean sent = false;
        if (!TextUtils.isEmpty(message) && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                    : android.R.drawable.stat_notify_chat;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(icon)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentText(message)
                    .setAutoCancel(true);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                builder.setContentIntent(android.app.PendingIntent.getActivity(context, 0, launch,
                        android.app.PendingIntent.FLAG_IMMUTABLE));
            }
            NotificationManagerCompat.from(context).notify(message.hashCode(), builder.build());
            sent = true;
        }
        Logger2.info(TAG, "send message sent=" + sent);
        if (linkCallback != null) {
            linkCallback.onResult(sent);
        }
    }
}
