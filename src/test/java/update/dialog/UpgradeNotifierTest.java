package update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UpgradeNotifierTest {

    @Test
    public void progressReplacesOneNotificationUntilCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        UpgradeNotifier.showProgressNotification(context, "Progress: 10%", "Downloading", "upgrade", 10);
        UpgradeNotifier.showProgressNotification(context, "Progress: 60%", "Downloading", "upgrade", 60);
        assertEquals(1, manager.size());
        Notification notification = manager.getNotification(10102);
        assertEquals(60, notification.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals("upgrade", notification.getChannelId());

        UpgradeNotifier.cancelNotification(context);
        assertNull(manager.getNotification(10102));
    }
}
