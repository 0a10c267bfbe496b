package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;


import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class TodayGameCountersTest {

    private static final long TWO_DAYS_AGO = System.currentTimeMillis() - 2L * 24 * 3600 * 1000;

    /** The counters as a new process finds them (a game started in an earlier test times a session). */
    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(TodayGamePlayTimesUtil.class, "cachedInfo", null);
        ReflectionHelpers.setStaticField(TodayGameTimeUtil.class, "cachedInfo", null);
        ReflectionHelpers.setStaticField(TodayGameTimeUtil.class, "startTime", 0L);
    }

    @Test
    public void playCountStartsOverOnANewDayAndCountsEachPlay() {
        MMKV.mmkvWithID("quickgame.pref", MMKV.MULTI_PROCESS_MODE).putString("TODAY_GAME_PLAY_TIMES_INFO",
                "{\"todayTime\":" + TWO_DAYS_AGO + ",\"gameTimes\":5}");

        assertEquals(0, TodayGamePlayTimesUtil.INSTANCE.getGameTimes());
        TodayGamePlayTimesUtil.INSTANCE.addGameTime();
        TodayGamePlayTimesUtil.INSTANCE.addGameTime();
        assertEquals(2, TodayGamePlayTimesUtil.INSTANCE.getGameTimes());
    }

    @Test
    public void playTimeAddsWholeSecondsOfATimedSessionOnly() throws InterruptedException {
        MMKV.mmkvWithID("quickgame.pref", MMKV.MULTI_PROCESS_MODE).putString("TODAY_GAME_TIME_INFO",
                "{\"todayTime\":" + TWO_DAYS_AGO + ",\"gameTime\":300}");

        assertEquals(0, TodayGameTimeUtil.INSTANCE.getTodayGameTime());
        TodayGameTimeUtil.INSTANCE.stopTimer();
        assertEquals(0, TodayGameTimeUtil.INSTANCE.getTodayGameTime());

        long start = System.currentTimeMillis();
        TodayGameTimeUtil.INSTANCE.startTimer();
        Thread.sleep(1100);
        TodayGameTimeUtil.INSTANCE.stopTimer();
        // (a loaded machine may keep this thread waiting past the sleep)
        long timed = TodayGameTimeUtil.INSTANCE.getTodayGameTime();
        assertTrue(String.valueOf(timed), timed >= 1 && timed <= (System.currentTimeMillis() - start) / 1000);
    }
}
