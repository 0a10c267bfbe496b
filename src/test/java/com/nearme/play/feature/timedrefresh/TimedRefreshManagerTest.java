package com.nearme.play.feature.timedrefresh;

import static org.junit.Assert.assertNotNull;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.stat2.StatAgentTest;

/** The content refresh counts down the configured interval while the app is in the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class TimedRefreshManagerTest {

    @After
    public void tearDown() throws Exception {
        TimedRefreshManager.INSTANCE.onAppBackground();
        CommonConfigUtil.applyWhiteListConfig(new JSONObject(), true);
    }

    @Test
    public void anIntervalLengthenedInTheBackgroundIsCountedDownOnReturn() throws Exception {
        // a refresh every 180 ms (0.00005 h), its countdown stopped at once by the background
        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("refresh_page_interval_float", "0.00005"), true);
        TimedRefreshManager.INSTANCE.resetTimer();
        TimedRefreshManager.INSTANCE.onAppBackground();
        Thread.sleep(300);

        // the interval is an hour now: back in the foreground the rest of the hour is counted down
        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("refresh_page_interval_float", "1"), true);
        TimedRefreshManager.INSTANCE.onAppForeground();
        assertNotNull(ReflectionHelpers.getField(TimedRefreshManager.INSTANCE, "refreshTask"));
    }
}
