package com.nearme.play.feature.antiAddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;

import com.nearme.play.feature.antiAddiction.table.PlayTimeTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.stat2.StatAgentTest;

/** A game's play time under anti-addiction control is timed, stored per game and reported by the minute. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class AntiAddictionTimerTest {

    private final AntiAddictionTimer timer = AntiAddictionTimer.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PlayTimeTable.deleteBefore(context, 0);
    }

    @After
    public void tearDown() {
        timer.release();
    }

    /** Timing stopped with saving stores the time for that game only; stopped without saving, the time is dropped. */
    @Test
    public void playedTimeIsStoredForTheGameOnlyWhenSaved() throws Exception {
        long before = System.currentTimeMillis();
        timer.start("game.a", DateUtils.HOUR_IN_MILLIS);
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        timer.stop("game.a", true);
        long elapsed = System.currentTimeMillis() - before;

        long played = PlayTimeTable.queryPlayTime(context, "game.a", DateUtils.DAY_IN_MILLIS);
        assertTrue(played + " of " + elapsed, played > 0 && played <= elapsed);
        assertEquals(0, PlayTimeTable.queryPlayTime(context, "game.b", DateUtils.DAY_IN_MILLIS));
        assertEquals(played, PlayTimeTable.queryPlayTime(context, null, DateUtils.DAY_IN_MILLIS));

        timer.start("game.a", DateUtils.HOUR_IN_MILLIS);
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        timer.stop("game.a", false);
        assertEquals(played, PlayTimeTable.queryPlayTime(context, "game.a", DateUtils.DAY_IN_MILLIS));

        PlayTimeTable.clearPlayTime(context, "game.a");
        assertEquals(0, PlayTimeTable.queryPlayTime(context, "game.a", DateUtils.DAY_IN_MILLIS));
    }

    /** While timing, each minute brings an auto-save tick and the given time a time-up, naming the game; a stopped timer sends nothing. */
    @Test
    public void ticksAndTimeUpReachTheReceiverUntilStopped() {
        List<Intent> received = new ArrayList<>();
        timer.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        });
        timer.start("game.a", 90 * DateUtils.SECOND_IN_MILLIS);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(AntiAddictionTimer.ACTION_AUTO_SAVE, received.get(0).getAction());
        assertEquals("game.a", received.get(0).getStringExtra(AntiAddictionTimer.EXTRA_PKG_NAME));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        assertEquals(AntiAddictionTimer.ACTION_TIME_UP, received.get(1).getAction());

        timer.stop("game.a", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }
}
