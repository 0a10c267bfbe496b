package com.nearme.play.app.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Build;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;
import deviceid.IdStorage;
import gslb.GslbConfig;
import gslb.GslbManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class InitNetWorkTaskTest {

    @After
    public void tearDown() {
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
    }

    @Test
    public void theAppRegistersWithTheLoadBalancerUnderBrandModelAndPackage() {
        Context app = RuntimeEnvironment.getApplication();
        IdStorage.saveDuid(app, "duid-1234");

        new InitNetWorkTask().execute("INIT_NET_WORK");

        GslbConfig config = GslbManager.getInstance().getConfig();
        assertEquals(Build.BRAND + "#" + Build.MODEL + "#" + app.getPackageName(), config.getAppId());
        assertEquals("duid-1234", config.getDeviceId());
        assertEquals(0, config.getEnv());

        AppBusinessProxy.getDevModeHelper().setEnabled(true);
        new InitNetWorkTask().execute("INIT_NET_WORK");
        assertEquals(1, GslbManager.getInstance().getConfig().getEnv());
    }
}
