package app.push2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.AppInfoProviderImpl;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import app.platform.AppInfo2;
import app.stat2.StatAgentTest;
import logging.Logger2;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class PushMessageHandlerTest {

    private Application app;
    private ShadowNotificationManager notifications;
    private boolean debugLog;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The helper keeps the first notification manager it is given: this test's application's.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "notificationManager", null);
        ReflectionHelpers.setStaticField(NotificationHelper.class, "lastNotifyId", 0);
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        AppInfo2.provider = new AppInfoProviderImpl();
        debugLog = Logger2.isDebugEnabled();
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
        ReflectionHelpers.setStaticField(Logger2.class, "debugEnabled", debugLog);
    }

    @Test
    public void anUnreadMessagePushShowsTheAppsNotificationUnderItsNotifyId() {
        PushMessageHandler.processPassThroughMessage(app, new DataMessage("{\"type\":1,\"params\":\"\"}", 7));

        Notification shown = notifications.getNotification(7);
        assertNotNull(shown);
        assertEquals(1, shown.number);
    }

    @Test
    public void aSignInTipPushShowsItsTextAndALogSettingPushOnlySetsTheLog() throws Exception {
        String tip = new JSONObject().put("label", "Sign in today").put("value", "Your coins wait").toString();
        String params = new JSONObject().put("content", tip).toString();
        PushMessageHandler.processPassThroughMessage(app,
                new DataMessage(new JSONObject().put("type", 7).put("params", params).toString(), 3));
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("Sign in today", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        ReflectionHelpers.setStaticField(Logger2.class, "debugEnabled", true);
        PushMessageHandler.processPassThroughMessage(app,
                new DataMessage("{\"action\":\"enable_log_upload\",\"content\":\"{\\\"level\\\":5}\"}", 4));
        assertFalse(Logger2.isDebugEnabled());
        assertEquals(1, notifications.size());
        PushMessageHandler.processPassThroughMessage(app,
                new DataMessage("{\"action\":\"enable_log_upload\",\"content\":\"{\\\"level\\\":1}\"}", 4));
        assertTrue(Logger2.isDebugEnabled());
    }
}
