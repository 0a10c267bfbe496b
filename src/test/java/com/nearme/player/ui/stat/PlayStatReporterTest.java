package com.nearme.player.ui.stat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import listener.PlayEventListener;

@RunWith(RobolectricTestRunner.class)
public class PlayStatReporterTest {

    private final List<String> events = new ArrayList<>();
    private final PlayStatReporter reporter = new PlayStatReporter(new PlayEventListener() {
        @Override
        public void onPlayStart(PlayStartEnum startType) {
            events.add("start " + startType);
        }

        @Override
        public void onPlayResume(long pos) {
            events.add("resume " + pos);
        }

        @Override
        public void onPlayInterrupt(int duration, PlayInterruptEnum reason, long pos) {
            events.add("interrupt " + reason + " " + duration + "s at " + pos);
        }

        @Override
        public void onPlayFinish(int duration, long pos) {
            events.add("finish " + duration + "s at " + pos);
        }
    });

    private void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The seconds played since start reach the listener with the reason of the stop. */
    @Test
    public void interruptReportsSecondsPlayed() {
        reporter.onPlayStart(PlayStartEnum.AUTO_PLAY);
        play(3);
        reporter.onPlayInterrupt(PlayInterruptEnum.CUSTOM_PAUSE, 3000L);
        play(2);
        reporter.onPlayFinish(3000L);

        assertEquals("start AUTO_PLAY", events.get(0));
        assertEquals("interrupt CUSTOM_PAUSE 3s at 3000", events.get(1));
        assertEquals("finish 3s at 3000", events.get(2));
    }

    /** A resume counts anew and is reported only after a stop, not right after start or buffering. */
    @Test
    public void resumeReportedOnlyAfterStop() {
        reporter.onPlayStart(PlayStartEnum.CUSTOM_PLAY);
        reporter.onPlayResume(0L);
        play(2);
        reporter.onPlayInterrupt(PlayInterruptEnum.NET_ERROR, 2000L);
        reporter.onPlayResume(2000L);
        reporter.onPlayBuffering();
        reporter.onPlayResume(2100L);
        play(1);
        reporter.onPlayFinish(3100L);

        assertEquals(4, events.size());
        assertEquals("interrupt NET_ERROR 2s at 2000", events.get(1));
        assertEquals("resume 2000", events.get(2));
        assertEquals("finish 1s at 3100", events.get(3));
    }

    /** Seconds played before a buffering pause still count when playback goes on. */
    @Test
    public void finishCountsSecondsPlayedBeforeBuffering() {
        reporter.onPlayStart(PlayStartEnum.AUTO_PLAY);
        play(3);
        reporter.onPlayBuffering();
        reporter.onPlayResume(3000L);
        play(2);
        reporter.onPlayFinish(5000L);

        assertEquals("finish 5s at 5000", events.get(1));
    }
}
