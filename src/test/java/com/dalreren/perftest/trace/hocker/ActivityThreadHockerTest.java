package com.dalreren.perftest.trace.hocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.dalreren.perftest.trace.TraceWeaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ActivityThreadHockerTest {

    /** The marks are set once a process: an earlier start in this one has set them, a new process has not. */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(TraceWeaver.class, "sFirstMethodName", null);
        ReflectionHelpers.setStaticField(TraceWeaver.class, "sAppEndTime", 0L);
        ReflectionHelpers.setStaticField(TraceWeaver.class, "sAppEndScene", -100);
        ReflectionHelpers.setStaticField(TraceWeaver.class, "sAppEndComponent", "");
    }

    @Test
    public void startupMarksMeasureApplicationCreation() {
        TraceWeaver.setFirstMethodName("com.nearme.play.app.App.attachBaseContext");
        SystemClock.sleep(250);
        TraceWeaver.setAppEnd();
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.main.MainActivity");

        assertEquals(TraceWeaver.getFirstMethodName(), ActivityThreadHocker.getFirstMethodName());
        assertTrue(ActivityThreadHocker.getApplicationCost() >= 250);
        assertEquals(TraceWeaver.getAppEndScene(), ActivityThreadHocker.sApplicationCreateScene);
        assertEquals(TraceWeaver.getAppEndComponent(), ActivityThreadHocker.startComponent);
    }
}
