package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nearme.play.app.task.AsyncInitHeytapIdSdkTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class DeviceInfo2Test {

    @Test
    public void startTaskLoadsTheAppsChannel() {
        Context app = RuntimeEnvironment.getApplication();
        new AsyncInitHeytapIdSdkTask().execute("ASYNC_INIT_HEYTAP_ID_SDK");

        assertEquals(app.getPackageName(), DeviceInfo2.getInstance().getChannel());
    }
}
