package com.oplus.play.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntervalThrottleTest {

    @Test
    public void onlyTheFirstCallOfEachIntervalPasses() throws Exception {
        IntervalThrottle throttle = new IntervalThrottle(300);
        assertTrue(throttle.tryAcquire());
        assertFalse(throttle.tryAcquire());
        Thread.sleep(350);
        assertTrue(throttle.tryAcquire());
        assertFalse(throttle.tryAcquire());
    }
}
