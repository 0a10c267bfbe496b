package com.oplus.play.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntervalThrottleTest {

    @Test
    public void onlyTheFirstCallOfEachIntervalPasses() throws Exception {
        IntervalThrottle throttle = new IntervalThrottle(1000);
        assertTrue(throttle.tryAcquire());
        assertFalse(throttle.tryAcquire());
        Thread.sleep(1050);
        assertTrue(throttle.tryAcquire());
        assertFalse(throttle.tryAcquire());
    }
}
