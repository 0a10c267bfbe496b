package com.oplus.play.standalone.uiwidget.window;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


import ui.popup.PopupManager;

@RunWith(RobolectricTestRunner.class)
public class PriorityBottomSheetDialogTest {

    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        ReflectionHelpers.setStaticField(PopupManager.class, "instances", null);
    }

    @Test
    public void aHigherDialogReplacesTheShownOneAndALowerOneWaitsForItsDismissal() {
        Activity activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        PriorityBottomSheetDialog low = new PriorityBottomSheetDialog(activity, 0, 1);
        PriorityBottomSheetDialog high = new PriorityBottomSheetDialog(activity, 0, 5);
        PriorityBottomSheetDialog middle = new PriorityBottomSheetDialog(activity, 0, 3);

        low.show();
        assertTrue(low.isShowing());
        high.show();
        assertFalse(low.isShowing());
        assertTrue(high.isShowing());

        middle.show();
        assertFalse(middle.isShowing());

        high.dismiss();
        middle.show();
        assertTrue(middle.isShowing());
        middle.dismiss();
    }
}
