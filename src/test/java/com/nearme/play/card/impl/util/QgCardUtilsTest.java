package com.nearme.play.card.impl.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QgCardUtilsTest {

    @Test
    public void aCountdownPastAnHourCarriesAFullMinuteOfSeconds() {
        // One hour, one minute: the hour is left out, the minute shows as 01:00.
        assertEquals("01:00", QgCardUtils.formatDateTime(3660));
        assertEquals("02:05", QgCardUtils.formatDateTime(3725));
    }
}
