package com.nearme.play.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.nearme.player.ui.pool.VideoPlayerPoolManager;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.view.WaterfallVideoPlayerView;
import com.nearme.widget.Online;
import com.oplus.play.core.util.NetworkStateManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import ui.video.ViewIds;
import listener.PlayEventListener;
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

    @Test
    public void aVideoStoppedByALostNetworkReportsTheInterrupt() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Online.set(app, true);
        play(app, 0);
        List<PlayInterruptEnum> interrupts = new ArrayList<>();
        VideoPlayerPoolManager.getInstance().setStatCallback("v0", new PlayEventListener() {
            public void onPlayStart(PlayStartEnum startType) { }
            public void onPlayResume(long duration) { }
            public void onPlayInterrupt(int duration, PlayInterruptEnum reason, long pos) { interrupts.add(reason); }
            public void onPlayFinish(int duration, long pos) { }
        });

        NetworkStateManager.notifyNetworkChanged(false, -1);
        for (int i = 0; i < 100 && interrupts.isEmpty(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of(PlayInterruptEnum.NET_ERROR), interrupts);
    }

    @Test
    public void aFailedVideoIsRetriedOnANewPlayer() {
        Context app = RuntimeEnvironment.getApplication();
        Online.set(app, true);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        play(app, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        players.get(0).invokeErrorListener(1, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(1).getState());
    }

    @Test
    public void reloadOnTheErrorViewOfAReleasedVideoDoesNotCrash() {
        Context app = RuntimeEnvironment.getApplication();
        WaterfallVideoPlayerView view = new WaterfallVideoPlayerView(app);
        VideoPlayerPoolManager pool = VideoPlayerPoolManager.getInstance();
        String url = "https://video.example.test/0.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        pool.play(app, "v0", 0, view, new VideoPlayerPoolManager.PoolEntry(url));
        // a video without a source shows the play error view with its reload button
        pool.play(app, "v0", 0, view, new VideoPlayerPoolManager.PoolEntry(""));
        pool.release("v0");

        view.findViewById(ViewIds.noWifiPlayButton).performClick();
    }
}
