package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickHelperTest {

    private final ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    @Test
    public void aClickedViewTakesNoClickForASecond() {
        View view = new View(screen.get());
        screen.get().setContentView(view);
        view.setClickable(true);

        ClickHelper.onViewClicked(view);
        assertFalse(view.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(view.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(view.isClickable());
    }
}
