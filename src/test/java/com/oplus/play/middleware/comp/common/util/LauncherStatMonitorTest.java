package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.stat2.ExposureReporterTest;
import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class LauncherStatMonitorTest {

    private final LauncherStatMonitor monitor = LauncherStatMonitor.INSTANCE;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) ->
                        method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        StatContext.getInstance().init();
        // the app of an earlier test in the same sandbox may have recorded its attach time
        monitor.getPartTimeMap().put("attcachBaseContext", 0L);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        monitor.setDisabled(false);
        monitor.setTotalStartTime(0L);
        monitor.setRecyclerViewStartTime(0L);
        monitor.getPartTimeMap().put("appCreate", 0L);
    }

    @Test
    public void theDrawnHomeReportsEachStartPhaseAndNothingWhenDisabled() throws Exception {
        long now = System.currentTimeMillis();
        monitor.getPartTimeMap().put("appCreate", 120L);
        monitor.setTotalStartTime(now - 5000);
        monitor.setRecyclerViewStartTime(now - 1000);

        monitor.onHomeDrawn();

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("attcachBaseContext=0-appCreate=120-launcherActivityCreate=0-mainActivityCreate=0-recyclerViewOnDraw="));
        long total = monitor.getPartTimeMap().get("totalTime");
        assertTrue(String.valueOf(total), total >= 5000 && total < 60_000);
        assertTrue(event, event.contains("-totalTime=" + total));

        ShadowLog.clear();
        monitor.setDisabled(true);
        monitor.onHomeDrawn();
        Thread.sleep(300);
        assertEquals(0, ExposureReporterTest.sentEvents(0).size());
    }
}
