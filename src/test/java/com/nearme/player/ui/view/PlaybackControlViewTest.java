package com.nearme.player.ui.view;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlaybackControlViewTest {

    @Test
    public void controlsShownBeforeAttachStayVisibleOnAttach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlaybackControlView controls = new PlaybackControlView(activity);

        activity.setContentView(controls);

        assertEquals(View.VISIBLE, controls.getVisibility());
    }
}
