package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    @Test
    public void finishedOrMissingActivityIsNotAlive() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(ActivityUtils.isActivityAlive(activity));
        activity.finish();
        assertFalse(ActivityUtils.isActivityAlive(activity));
        assertFalse(ActivityUtils.isActivityAlive(null));
    }
}
