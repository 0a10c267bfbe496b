package com.nearme.player.ui.show;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.video.play.VideoPlayController;
import com.nearme.player.ui.view.VideoPlayerView;
import ui.video.FullScreenController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class QgFullScreenActivityTest {

    @After
    public void leaveFullScreen() {
        FullScreenController fullScreen = FullScreenController.getInstance(RuntimeEnvironment.getApplication());
        fullScreen.setFullScreen(false);
        fullScreen.fullScreenActivity = null;
        fullScreen.activity = null;
    }

    @Test
    public void enteringFullScreenShowsThePlayerInTheFullScreenPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        VideoPlayerView playerView = new VideoPlayerView(host);
        container.addView(playerView);
        VideoPlayController playController = new VideoPlayController(host);
        playController.setReplayBg("http://example.invalid/cover.png");
        FullScreenController.getInstance(host).enterFullScreen(host, container, null, playerView, playController);

        ActivityController<QgFullScreenActivity> controller =
                Robolectric.buildActivity(QgFullScreenActivity.class).setup();
        QgFullScreenActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, playerView.getParent());
    }
}
