package notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void postsTheMessageAndTellsTheCallback() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        List<Boolean> results = new ArrayList<>();

        NotificationHelper.send(app, "Your game is ready", results::add);

        assertEquals(1, manager.size());
        Notification posted = manager.getAllNotifications().get(0);
        assertEquals("Your game is ready", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(List.of(true), results);
    }

    @Test
    public void emptyMessageOrSwitchedOffNotificationsPostNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        List<Boolean> results = new ArrayList<>();

        NotificationHelper.send(app, "", results::add);
        manager.setNotificationsEnabled(false);
        NotificationHelper.send(app, "Your game is ready", results::add);

        assertEquals(0, manager.size());
        assertEquals(List.of(false, false), results);
    }
}
