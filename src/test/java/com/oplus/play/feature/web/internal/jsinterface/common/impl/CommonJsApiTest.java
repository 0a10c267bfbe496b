package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class CommonJsApiTest {

    @Test
    public void pageCallsAnswerWithRet() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).create().get();

        assertEquals("gameHall", ((JSONObject) new GetEnv().execute(page, null)).getString("ret"));
        assertTrue(((JSONObject) new ClosePage().execute(page, null)).getBoolean("ret"));
        assertTrue(page.isFinishing());
        // not an activity: nothing to close
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(((JSONObject) new ClosePage().execute(app, null)).getBoolean("ret"));
    }

    @Test
    public void appInfoGivesThePackageAndItsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.versionName = "7.1.0";
        info.versionCode = 7100;
        shadowOf(app.getPackageManager()).installPackage(info);

        JSONObject appInfo = (JSONObject) new AppInfo().execute(app, null);

        assertEquals(app.getPackageName(), appInfo.getString("pkg"));
        assertEquals("7100", appInfo.getString("versionCode"));
        assertEquals("7.1.0", appInfo.getString("versionName"));
    }

    @Test
    public void aStatusBarCallWithoutColoursLeavesThePageRunning() {
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        int before = page.getWindow().getStatusBarColor();

        new SetStateBarColor().execute(page, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, page.getWindow().getStatusBarColor());
    }

    @Test
    public void aProgressAskedWithoutAPackageAnswersZeroPercent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(0, ((JSONObject) new GetAppDownloadProgress().execute(app, null)).getInt("percent"));
    }
}
