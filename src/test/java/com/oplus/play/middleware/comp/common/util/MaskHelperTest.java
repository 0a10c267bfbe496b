package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MaskHelperTest {

    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void aMaskShowsAgainOnlyOnceANewCycleOfItsPeriodHasBegun() {
        long start = 1_000_000L;
        // three-day cycle, last shown on day 4 (cycle 1)
        assertFalse(MaskHelper.isShowCycleElapsed(start + 5 * DAY, start + 4 * DAY, start, 3));
        assertTrue(MaskHelper.isShowCycleElapsed(start + 6 * DAY, start + 4 * DAY, start, 3));
        // never shown yet: any time after the start
        assertTrue(MaskHelper.isShowCycleElapsed(start + 1, 0, start, 7));
        // a clock before the start never opens a cycle
        assertFalse(MaskHelper.isShowCycleElapsed(start - 2 * DAY, 0, start, 1));
    }
}
