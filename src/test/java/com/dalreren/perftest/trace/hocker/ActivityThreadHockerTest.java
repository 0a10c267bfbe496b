package com.dalreren.perftest.trace.hocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.dalreren.perftest.trace.TraceWeaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityThreadHockerTest {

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
