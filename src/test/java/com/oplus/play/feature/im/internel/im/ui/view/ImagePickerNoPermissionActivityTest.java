package com.oplus.play.feature.im.internel.im.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;
import app.res3.ViewIds;

/** After the photo permission is denied for good, the chat's picker screen sends the user to the app's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = LoginHelperTest.TestApp.class)
public class ImagePickerNoPermissionActivityTest {
    private boolean wasSetUp;

    @Before
    public void setUp() {
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void theButtonOpensTheAppSettingsAndAGrantEndsTheScreen() {
        ActivityController<ImagePickerNoPermissionActivity> controller =
                Robolectric.buildActivity(ImagePickerNoPermissionActivity.class).setup();
        ImagePickerNoPermissionActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        activity.findViewById(ViewIds.settings_button).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
