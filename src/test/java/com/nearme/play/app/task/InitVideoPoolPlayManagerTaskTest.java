package com.nearme.play.app.task;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.nearme.player.ui.pool.VideoPlayerPoolManager;
import com.nearme.player.ui.view.WaterfallVideoPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.account.LoginHelperTest;
import playback.VideoPlayerManager2;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class InitVideoPoolPlayManagerTaskTest {

    @After
    public void tearDown() {
        VideoPlayerPoolManager.getInstance().destroy();
    }

    private static void play(Context app, int i) {
        String url = "https://video.example.test/" + i + ".mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        VideoPlayerPoolManager.getInstance().play(app, "v" + i, i, new WaterfallVideoPlayerView(app),
                new VideoPlayerPoolManager.PoolEntry(url));
    }

    @Test
    public void thePoolHoldsSixPlayersAndTheSeventhVideoTakesTheLeastRecentlyPlayedOnesPlayer() {
        Context app = RuntimeEnvironment.getApplication();
        new InitVideoPoolPlayManagerTask().execute("INIT_VIDEO_POOL_PLAY_MANAGER");
        VideoPlayerPoolManager pool = VideoPlayerPoolManager.getInstance();
        for (int i = 0; i < 6; i++) {
            play(app, i);
        }
        // the first video is played again, so the second is now the least recently played
        play(app, 0);
        VideoPlayerManager2 second = pool.getManager("v1");
        assertNotNull(second);

        play(app, 6);

        assertSame(second, pool.getManager("v6"));
        assertNull(pool.getManager("v1"));
        assertNotNull(pool.getManager("v0"));
    }
}
