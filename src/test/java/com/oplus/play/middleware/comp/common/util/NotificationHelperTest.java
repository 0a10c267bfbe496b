package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import id.StringRes;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationHelper keeps the manager and the last id of an earlier application.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "notificationManager", null);
        ReflectionHelpers.setStaticField(NotificationHelper.class, "lastNotifyId", 0);
        String channel = app.getString(StringRes.notificationChannelName);
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("buildNotification")) {
                        return new Notification.Builder((Context) args[0], channel)
                                .setSmallIcon(android.R.drawable.stat_notify_chat)
                                .setContentText("unread " + args[3])
                                .setContentIntent((PendingIntent) args[1])
                                .setDeleteIntent((PendingIntent) args[2])
                                .build();
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void pushNotificationIsPostedOnTheChannelItCreates() {
        NotificationHelper.showPushNotification(app, 3, null);

        String channelId = app.getString(StringRes.notificationChannelName);
        assertNotNull(manager.getNotificationChannel(channelId));
        Notification posted = shadowOf(manager).getNotification(10);
        assertNotNull(posted);
        assertEquals(channelId, posted.getChannelId());
        assertTrue(shadowOf(posted.deleteIntent).isBroadcast());
    }

    @Test
    public void zeroCountCancelsTheShownNotificationAndShowsNone() {
        NotificationHelper.showPushNotification(app, 3, null);
        NotificationHelper.showPushNotification(app, 0, null);

        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aTappedPushCarriesItsOwnMessageNotAnEarlierOnes() {
        NotificationHelper.showPushNotification(app, 3, new DataMessage("first", 11));
        NotificationHelper.showPushNotification(app, 3, new DataMessage("second", 12));

        Notification posted = shadowOf(manager).getNotification(12);
        String data = shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("data");
        assertTrue(data, data.contains("second"));
        String dismissed = shadowOf(posted.deleteIntent).getSavedIntent().getStringExtra("data");
        assertTrue(dismissed, dismissed.contains("second"));
    }
}
