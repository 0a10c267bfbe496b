package com.dalreren.perftest.lib.visiblescene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifeObserverTest {

    @Test
    public void startedActivityIsTheVisibleSceneUntilTheAppGoesToTheBackground() {
        ActivityLifeObserver observer = ActivityLifeObserver.getInstance();
        observer.init(RuntimeEnvironment.getApplication());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(observer.isAppForeground());
        assertEquals(Activity.class.getName(), observer.getVisibleScene());

        controller.pause().stop();
        assertFalse(observer.isAppForeground());
        assertEquals("", observer.getVisibleScene());
    }
}
