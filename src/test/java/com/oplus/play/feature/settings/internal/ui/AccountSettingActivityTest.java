package com.oplus.play.feature.settings.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.Collections;

import androidx.fragment.app.Fragment;
import app.stat2.StatAgentTest;

/** The account and security page opens from the settings' account entry, showing its settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class AccountSettingActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        wasSetUp = TestSetup.markSystemSetUp();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(wasSetUp);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void theAccountPageOpensWithItsSettings() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        AccountSettingActivity.Companion.start(settings, "50", "5050");
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), started.getComponent().getClassName());

        AccountSettingActivity page = Robolectric.buildActivity(AccountSettingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment fragment = page.getSupportFragmentManager().findFragmentByTag("SETTING_FRAGMENT");
        assertNotNull(fragment);
        assertTrue(fragment.isVisible());
        assertFalse(page.isFinishing());
    }
}
