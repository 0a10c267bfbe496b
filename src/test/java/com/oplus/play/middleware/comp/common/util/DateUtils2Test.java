package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateUtils2Test {

    @Test
    public void aBirthdayGivesTheSignWhoseNumberTheProfileStores() {
        // UserBusiness stores getConstellationIndex(getConstellationName(birthday))
        assertEquals(1, DateUtils2.getConstellationIndex(DateUtils2.getConstellationName(DateUtils2.buildDate(1990, 3, 1))));
        assertEquals(10, DateUtils2.getConstellationIndex(DateUtils2.getConstellationName(DateUtils2.buildDate(1990, 0, 10))));
        assertEquals(10, DateUtils2.getConstellationIndex(DateUtils2.getConstellationName(DateUtils2.buildDate(1990, 11, 25))));
        assertEquals(11, DateUtils2.getConstellationIndex(DateUtils2.getConstellationName(DateUtils2.buildDate(1990, 0, 20))));
        assertEquals(12, DateUtils2.getConstellationIndex(DateUtils2.getConstellationName(DateUtils2.buildDate(1990, 1, 19))));
        assertEquals(0, DateUtils2.getConstellationIndex("unknown"));
        assertEquals("", DateUtils2.getConstellationName(null));
    }

    @Test
    public void anAgeIsTheYearsSinceATimestampBirthday() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -20);
        assertEquals(Integer.valueOf(20), DateUtils2.getAge(String.valueOf(birthday.getTimeInMillis())));
        assertEquals(Integer.valueOf(-1), DateUtils2.getAge("-1"));
        assertEquals(Integer.valueOf(-1), DateUtils2.getAge("1990-01-01"));
        assertNull(DateUtils2.parseTimestamp("-1"));
        assertEquals(new Date(1000L), DateUtils2.parseTimestamp("1000"));
    }

    @Test
    public void datesAreShownWithoutLeadingZeros() {
        assertEquals("2021/3/5", DateUtils2.convertDateFormat("2021-03-05"));
        assertEquals("2021/3/5", DateUtils2.formatDateSlash(DateUtils2.buildDate(2021, 2, 5)));
        assertEquals("", DateUtils2.convertDateFormat("yesterday"));
        assertTrue(DateUtils2.isMoreThanOneMinute(0, 120_000));
        assertTrue(DateUtils2.isMoreThanOneMinute(0, 90_000));
        assertFalse(DateUtils2.isMoreThanOneMinute(0, 60_000));
    }
}
