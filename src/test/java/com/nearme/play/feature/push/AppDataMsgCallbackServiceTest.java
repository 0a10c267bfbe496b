package com.nearme.play.feature.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.heytap.msp.push.service.DataMessageCallbackService;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.AppInfoProviderImpl;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import app.platform.AppInfo2;
import app.stat2.StatAgentTest;

/** A pass-through push message delivered to the app's push services shows the app's notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class AppDataMsgCallbackServiceTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The helper keeps the first notification manager it is given: this test's application's.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "notificationManager", null);
        ReflectionHelpers.setStaticField(NotificationHelper.class, "lastNotifyId", 0);
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        AppInfo2.provider = new AppInfoProviderImpl();
    }

    @After
    public void tearDown() throws InterruptedException {
        // the badge count is written on the single worker: let it have its turn before the app goes
        CountDownLatch written = new CountDownLatch(1);
        ThreadUtils.executeSingle(written::countDown);
        written.await(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        AppBusinessProxy.setDataStore(null);
        AppInfo2.provider = null;
        ReflectionHelpers.setStaticField(NotificationHelper.class, "notificationManager", null);
        ReflectionHelpers.setStaticField(NotificationHelper.class, "lastNotifyId", 0);
    }

    private static Intent message(Class<?> service, String content, int notifyId) {
        return new Intent(RuntimeEnvironment.getApplication(), service)
                .putExtra(DataMessageCallbackService.EXTRA_CONTENT, content)
                .putExtra(DataMessageCallbackService.EXTRA_NOTIFY_ID, notifyId);
    }

    @Test
    public void anUnreadMessagePushOnEitherChannelShowsTheAppsNotification() throws Exception {
        // the manifest declares both services
        app.getPackageManager().getServiceInfo(new ComponentName(app, AppDataMsgCallbackService.class), 0);
        app.getPackageManager().getServiceInfo(new ComponentName(app, AppCompatibleDataMsgCallbackService.class), 0);

        Robolectric.buildService(AppDataMsgCallbackService.class,
                message(AppDataMsgCallbackService.class, "{\"type\":1,\"params\":\"\"}", 7)).create().startCommand(0, 1);
        Notification shown = notifications.getNotification(7);
        assertNotNull(shown);
        assertEquals(1, shown.number);

        Robolectric.buildService(AppCompatibleDataMsgCallbackService.class,
                message(AppCompatibleDataMsgCallbackService.class, "{\"type\":1,\"params\":\"\"}", 8)).create().startCommand(0, 1);
        assertNotNull(notifications.getNotification(8));
    }
}
