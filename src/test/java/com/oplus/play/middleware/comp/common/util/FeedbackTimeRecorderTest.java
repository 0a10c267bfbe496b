package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        long start = System.currentTimeMillis();
        recorder.start(game);
        Thread.sleep(1100);
        recorder.stop();
        // whole seconds, at most those that passed (a loaded machine may keep this thread waiting past the sleep)
        long timed = recorder.getElapsedSeconds();
        assertTrue(String.valueOf(timed), timed >= 1 && timed <= (System.currentTimeMillis() - start) / 1000);
        assertSame(game, recorder.getGameInfo());

        // a stop without a new start keeps the last session
        Thread.sleep(50);
        recorder.stop();
        assertEquals(timed, recorder.getElapsedSeconds());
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
