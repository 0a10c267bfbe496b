package com.nearme.play.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.util.TypedValue;

import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.nearme.play.qgipc.core.Channel;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DevModeHelper;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callback.Callback2;
import app.stat2.StatAgentTest;
import app.stat2.StatContext;
import gameres.GamePaths;
import ipc.ContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class StartupTasksTest {

    /** The service object: its binder holds it only weakly, as the system holds a running service. */
    private Channel.Service0 service;

    @After
    public void tearDown() {
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void themeTaskLaysTheBlueColoursOverTheAppTheme() {
        Context app = RuntimeEnvironment.getApplication();
        new InitThemeTask().execute("INIT_THEME");

        TypedValue value = new TypedValue();
        app.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true);
        assertEquals(0xFF2F6FE4, value.data);
    }

    @Test
    public void accountTaskPicksTheTestServerOnlyInDeveloperMode() {
        new InitAccountTask().execute("INIT_ACCOUNT");
        assertEquals(AccountSDKConfig.ENV.ENV_RELEASE, AccountAgentClient.get().getConfig().env);

        AppBusinessProxy.getDevModeHelper().setEnabled(true);
        new InitAccountTask().execute("INIT_ACCOUNT");
        assertEquals(AccountSDKConfig.ENV.ENV_TEST_1, AccountAgentClient.get().getConfig().env);
    }

    @Test
    public void baseTaskLeavesDeveloperModeAndStartsANewStatSession() {
        DevModeHelper devMode = AppBusinessProxy.getDevModeHelper();
        devMode.setEnabled(true);
        devMode.setOverrideUrl("https://dev.example.test");
        String before = StatContext.getInstance().getUuid();

        new BaseInitTask().execute("ASYNC_INIT_BASE");

        assertFalse(devMode.isEnabled());
        assertEquals("", devMode.getDevUrl());
        assertNotEquals(before, StatContext.getInstance().getUuid());
    }

    @Test
    public void baseTaskPointsGamesAtTheAppFoldersAndMakesTheTwoNotificationChannels() {
        Context app = RuntimeEnvironment.getApplication();
        new BaseAppInitTask().execute("INIT_BASE");

        assertEquals(FileUtil2.getCacheDir() + "/g1", GamePaths.getDownloadPath("g1"));
        assertEquals(FileUtil2.getExternalFilesDir() + "/game/g1", GamePaths.getExtractPath("g1"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel("game_center_notify").getImportance());
        assertEquals("Game notifications", notifications.getNotificationChannel("game_center_notify").getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_MIN,
                notifications.getNotificationChannel("game_center_default").getImportance());
    }

    @Test
    public void subProcessTaskPostsWhatTheMainProcessForwardsOnItsOwnBus() {
        Application app = RuntimeEnvironment.getApplication();
        service = new Channel.Service0();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Channel.Service0.class), service.onBind(null));
        new InitSubBaseTask().execute("INIT_SUB_BASE");
        shadowOf(Looper.getMainLooper()).idle();
        Object forwarded = new Object();

        ContextHolder.getInstance(Callback2.class).onResult(forwarded);

        assertEquals(forwarded, EventBus.getDefault().getStickyEvent(Object.class));
        EventBus.getDefault().removeAllStickyEvents();
        // the channel is process-wide: leave it unbound for the next test
        ContextHolder.release(app);
    }
}
