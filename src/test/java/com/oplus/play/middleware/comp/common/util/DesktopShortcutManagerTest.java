package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class DesktopShortcutManagerTest {

    @Before
    public void setUp() {
        PreferenceStore prefs = PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp());
        prefs.putValueNow("KEY_GAME_AUTO_ADD_DESKTOP_SWITCH", "");
        prefs.putValueNow("KEY_DESK_TOP_LAUNCH_STATE", 0L);
        prefs.putValueNow("KEY_PERSONAL_SWITCH", true);
    }

    @After
    public void tearDown() {
        DesktopShortcutManager.setDebugEnabled(false);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    public void launchFromDesktopIsRecordedAsTodaysDesktopLaunch() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long before = System.currentTimeMillis();

        DesktopShortcutManager.INSTANCE.onLaunchFromDesktop(activity);

        await(() -> PreferenceHelper.getDeskTopLaunchState() != 0L);
        assertTrue(PreferenceHelper.getDeskTopLaunchState() >= before);
    }

    @Test
    public void shortcutSwitchIsOnUntilTurnedOffAndReachesTheGameStartReport() throws InterruptedException {
        assertTrue(DesktopShortcutManager.isShortcutAllowed());

        DesktopShortcutManager.saveShortcutState(BaseApp.getSharedBaseApp(), false);
        await(() -> !DesktopShortcutManager.isShortcutAllowed());
        assertFalse(DesktopShortcutManager.isShortcutAllowed());

        RalneLiaStatData.KEY_GAME_ADD_DESKTOP_ENABLE = null;
        DesktopShortcutManager.refreshShortcutState(BaseApp.getSharedBaseApp());
        assertEquals("false", RalneLiaStatData.KEY_GAME_ADD_DESKTOP_ENABLE);
    }

    @Test
    public void desktopRecommendationNeedsThePersonalSwitchAndNoBasicModeFlag() {
        assertTrue(DesktopShortcutManager.canShowDesktopShortcut());

        DesktopShortcutManager.setDebugEnabled(true);
        assertFalse(DesktopShortcutManager.canShowDesktopShortcut());

        DesktopShortcutManager.setDebugEnabled(false);
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).putValueNow("KEY_PERSONAL_SWITCH", false);
        assertFalse(DesktopShortcutManager.canShowDesktopShortcut());
    }
}
