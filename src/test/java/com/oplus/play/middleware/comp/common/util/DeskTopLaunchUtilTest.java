package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class DeskTopLaunchUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theMarketDetailOpensInTheMarketAppOnlyWithAnIdAndToken() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();

        DeskTopLaunchUtil.openMarketDetailWithToken(activity, "com.game.a", "");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        DeskTopLaunchUtil.openMarketDetailWithToken(activity, "com.game.a", "tk9");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals("com.heytap.market", started.intent.getPackage());
        assertEquals("android.intent.action.VIEW", started.intent.getAction());
        assertEquals("market://details?id=com.game.a&caller=" + app.getPackageName() + "&token=tk9&atd=ture",
                started.intent.getDataString());
    }

    @Test
    public void theMarketVersionIsThatOfTheFirstInstalledMarketMeetingIt() {
        assertEquals(-1, DeskTopLaunchUtil.getAppVersionCode(app, "com.oppo.market"));
        PackageInfo market = new PackageInfo();
        market.packageName = "com.oppo.market";
        market.setLongVersionCode(8100);
        shadowOf(app.getPackageManager()).installPackage(market);

        assertEquals(8100, DeskTopLaunchUtil.getAppVersionCode(app, "com.oppo.market"));
        assertTrue(DeskTopLaunchUtil.isMarketVersionAtLeast(app, 8000));
        assertFalse(DeskTopLaunchUtil.isMarketVersionAtLeast(app, 9000));
    }
}
