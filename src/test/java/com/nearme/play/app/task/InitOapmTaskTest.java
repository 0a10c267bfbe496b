package com.nearme.play.app.task;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.dalreren.perftest.manager.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class InitOapmTaskTest {

    @Before
    @After
    public void resetMonitor() {
        // The monitor's switch is process-wide; an earlier test may have turned it on.
        PluginManager.setNetRequestEnable(false);
    }

    @Test
    public void startupTaskStartsThePerformanceMonitorOnlyInADebugBuild() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        new InitOapmTask().execute("INIT_OAPM");
        assertFalse(PluginManager.getInstance().isIsNetRequestEnable());

        info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new InitOapmTask().execute("INIT_OAPM");
        assertTrue(PluginManager.getInstance().isIsNetRequestEnable());
    }
}
