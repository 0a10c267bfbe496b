package com.nearme.play.feature.enhancementService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.resid.ViewIds;
import app.stat2.ExposureReporterTest;

import java.util.NoSuchElementException;

/** The system settings open the enhancement service screen by its name, also before the device's setup is done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class EnhancementServiceActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        wasSetUp = BaseApp.isSystemSetup();
        // a device still in its setup wizard: the app's other screens close at once there
        BaseApp.setSystemSetup(false);
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static boolean onTop(Activity activity) {
        try {
            return ActivityStackManager.getInstance().getTopActivity() == activity;
        } catch (NoSuchElementException | NullPointerException empty) {
            return false;
        }
    }

    @Test
    public void theSettingsOpenItByNameAndItStaysWithItsTitle() throws Exception {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), EnhancementServiceActivity.class);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, PackageManager.GET_META_DATA);
        assertTrue(info.exported);

        ActivityController<EnhancementServiceActivity> controller = Robolectric
                .buildActivity(EnhancementServiceActivity.class, new Intent().setComponent(name)).setup();
        EnhancementServiceActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        COUIToolbar toolbar = activity.findViewById(ViewIds.toolbar);
        assertEquals("Game Center", String.valueOf(toolbar.getTitle()));
        assertTrue(onTop(activity));

        // closed, it leaves the app's activity stack as it came
        controller.pause().stop().destroy();
        assertFalse(onTop(activity));
    }
}
