package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class HourMinSecCountdownTest {

    private final HourMinSecCountdown countdown = new HourMinSecCountdown();

    @After
    public void tearDown() {
        countdown.stop();
    }

    @Test
    public void theCountdownShowsTheRemainingTimeAsHoursMinutesSecondsAndEndsBelowZero() throws Exception {
        List<String> shown = new CopyOnWriteArrayList<>();
        List<String> ended = new CopyOnWriteArrayList<>();
        countdown.setRemainingTime(3_725_900L);
        countdown.startOnlineTimer(() -> {
            ended.add("end");
            return Unit.INSTANCE;
        }, text -> {
            shown.add(text);
            return Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 5000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("01:02:05", shown.get(0));
        assertTrue(countdown.isRunning());
        countdown.stop();
        assertFalse(countdown.isRunning());

        countdown.setRemainingTime(300L);
        countdown.startOnlineTimer(() -> {
            ended.add("end");
            return Unit.INSTANCE;
        }, null);
        end = System.currentTimeMillis() + 5000;
        while (ended.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(List.of("end"), ended);
        assertFalse(countdown.isRunning());
    }
}
