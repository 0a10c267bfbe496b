package com.nearme.player.ui.show;

import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import playback.PlayStateHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FakeFullScreenActivityTest {

    @After
    public void resetPlayback() {
        PlayStateHolder.getInstance().ended = false;
    }

    @Test
    public void showsTheStubWhilePlayingAndClosesOnResumeOncePlaybackEnded() {
        ActivityController<FakeFullScreenActivity> controller =
                Robolectric.buildActivity(FakeFullScreenActivity.class).setup();
        FakeFullScreenActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertFalse(activity.isFinishing());

        PlayStateHolder.getInstance().ended = true;
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
