package com.nearme.play.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.push.NotificationClickReceiver;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointUtils;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.cache.InstanceFactory;
import app.connection.Connection;
import app.instance.ServiceHolder;
import app.platform.AppInfo2;
import app.platform.AppInfoProvider;
import app.stat2.StatAgentTest;
import app.stat2.StatContext;
import event.RedPointUpdateEvent;
import id.StringRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class AppEventCallbacksTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        StatContext.getInstance().setManufacturer("");
        StatContext.getInstance().setModel("");
        AppInfo2.provider = null;
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    private static List<String> sentEvents(int atLeast) throws InterruptedException {
        TestSetup.awaitOffMain(() -> ShadowLog.getLogsForTag("EventSender").size() >= atLeast);
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSender")) {
            sent.add(item.msg);
        }
        return sent;
    }

    @Test
    public void pushNotificationClickMakesPushTheEntryOfLaterEvents() throws Exception {
        ComponentName main = new ComponentName(app.getPackageName(), "com.nearme.play.module.main.LauncherActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class},
                (proxy, method, args) -> method.getName().equals("getPackageName") ? app.getPackageName() : null);

        Intent click = new Intent().putExtra("data", "{\"content\":\"hi\",\"notifyID\":7}");
        new NotificationClickReceiver().onReceive(app, click);
        StatContext.getInstance().createEvent("1002", "501", 1).send();

        List<String> sent = sentEvents(1);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("enter_mod=push"));
        assertTrue(sent.get(0), sent.get(0).contains("enter_id=7"));
    }

    @Test
    public void eventsCarryNoEntryBeforeOneIsKnown() throws Exception {
        StatContext.getInstance().createEvent("1002", "501", 1).send();

        List<String> sent = sentEvents(1);
        assertEquals(1, sent.size());
        assertFalse(sent.get(0), sent.get(0).contains("enter_id"));
        assertFalse(sent.get(0), sent.get(0).contains("enter_mod"));
    }

    @Test
    public void unreadCountShowsThePushNotificationAndZeroTakesItAway() throws Exception {
        // NotificationHelper keeps the manager and the last id of an earlier application.
        ReflectionHelpers.setStaticField(NotificationHelper.class, "notificationManager", null);
        ReflectionHelpers.setStaticField(NotificationHelper.class, "lastNotifyId", 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationHelper.updateBadgeAndNotify(app, 3, null);
        Notification shown = shadowOf(manager).getNotification(10);
        assertNotNull(shown);
        assertEquals(app.getString(StringRes.notificationChannelName), shown.getChannelId());
        assertEquals("3 new messages", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.deleteIntent);

        NotificationHelper.updateBadgeAndNotify(app, 0, null);
        assertEquals(0, shadowOf(manager).size());
    }

    /** Takes the red point events the pages get. */
    public static class RedPointPage {
        final List<RedPointUpdateEvent> events = new ArrayList<>();

        @Subscribe
        public void onRedPointUpdateEvent(RedPointUpdateEvent event) {
            events.add(event);
        }
    }

    @Test
    public void welfareTaskCountReachesThePagesForASignedInUser() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.submit(() -> RedPointManager.obtainInstance()
                .calculateRedPoint("/welfare/task", 3, RedPointCalculateType.REPLACE)).get(5, TimeUnit.SECONDS);
        worker.shutdown();
        TestSetup.setLoginState(new LoginState.Pending());
        RedPointPage page = new RedPointPage();
        EventBus2.register(page);
        try {
            RedPointUtils.refreshWelfareTask();
        } finally {
            EventBus2.unregister(page);
            TestSetup.setLoginState(new LoginState.Failed());
            RedPointManager.obtainInstance().resetStore();
        }

        assertEquals(1, page.events.size());
        assertEquals(3, page.events.get(0).getCount());
        assertFalse(page.events.get(0).isFullRefresh());
    }

    @Test
    public void connectionStateComesFromTheConnectionServiceOnceItIsSetUp() {
        assertEquals(ConnectionState.DISCONNECT, AppBusinessProxy.getDataStore().getConnectionState());

        Connection connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[]{Connection.class},
                (proxy, method, args) -> method.getName().equals("getConnectionState") ? ConnectionState.LOGINED : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> type) {
                return type == Connection.class ? (T) connection : null;
            }
        });

        assertEquals(ConnectionState.LOGINED, AppBusinessProxy.getDataStore().getConnectionState());
        assertSame(connection, AppBusinessProxy.getDataStore().getService(Connection.class));
    }

    @Test
    public void launchStateGoesToTheStoreTheAppsProcessesShare() {
        AppBusinessProxy.getDataStore().setEnterMode("push");
        AppBusinessProxy.getDataStore().setGameStarted(true);
        AppBusinessProxy.getDataStore().commit();

        IPreference shared = PreferenceHelper.getPreference(AppEventCallbacks.LAUNCH_STATE_STORE);
        assertEquals("push", shared.getString("enter_mod"));
        assertTrue(shared.getBoolean("game_started", false));
    }

    @Test
    public void stringIsFoundByItsResourceName() {
        assertEquals("Recently played", AppBusinessProxy.getDataStore().getStringByName("common_tips_recent_play"));
        assertEquals("", AppBusinessProxy.getDataStore().getStringByName("no_such_string_name"));
    }
}
