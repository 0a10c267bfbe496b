package com.nearme.play.module.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.nearme.play.card.impl.R;
import com.nearme.play.view.video.BDVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** The video screen plays the url it is started with, full screen, and its back control closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static <T extends View> T childOf(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theScreenPlaysItsUrlWhileShownAndBackClosesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.launch(host, "https://example.com/v.mp4");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, started).setup();
        VideoActivity activity = controller.get();
        BDVideoView player = activity.findViewById(R.id.video_view);
        VideoView video = childOf(player, VideoView.class);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("https://example.com/v.mp4", shadow.getVideoPath());
        assertTrue(video.isPlaying());
        assertTrue("full screen", (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        controller.pause().stop();
        assertFalse("paused while hidden", video.isPlaying());
        controller.start();
        assertTrue(video.isPlaying());

        childOf(player, TextView.class).performClick();
        assertTrue(activity.isFinishing());
    }
}
