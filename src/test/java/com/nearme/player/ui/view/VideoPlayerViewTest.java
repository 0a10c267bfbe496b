package com.nearme.player.ui.view;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.video.ViewIds;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    @Test
    public void loadingWithoutPlayOutOfFullScreenKeepsTheVideoSurfaceTransparent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView player = new VideoPlayerView(activity);

        player.showLoadingView(false, true);

        assertEquals(0f, player.findViewById(ViewIds.playContent).getAlpha(), 0f);
    }
}
