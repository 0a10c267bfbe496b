package com.nearme.play.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.util.TypedValue;

import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DevModeHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class StartupTasksTest {

    @After
    public void tearDown() {
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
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
}
