package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.nearme.play.model.data.entity.GameInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTimeRecorderTest {

    @Test
    public void theLastFinishedSessionIsTimedInWholeSecondsWithItsGame() throws Exception {
        FeedbackTimeRecorder recorder = FeedbackTimeRecorder.obtain();
        GameInfo game = new GameInfo();
        recorder.start(game);
        Thread.sleep(1100);
        recorder.stop();
        assertEquals(1, recorder.getElapsedSeconds());
        assertSame(game, recorder.getGameInfo());

        // a stop without a new start keeps the last session
        Thread.sleep(50);
        recorder.stop();
        assertEquals(1, recorder.getElapsedSeconds());
        recorder.start();
        assertEquals(0, recorder.getElapsedSeconds());
    }

    @After
    public void tearDown() {
        // the recorder is the process's one: leave it as before any session
        FeedbackTimeRecorder.obtain().start(null);
        FeedbackTimeRecorder.obtain().stop();
    }
}
