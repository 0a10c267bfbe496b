package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PendingStatCacheTest {

    @Test
    public void countReportedUnderMappedKey() {
        PendingStatCache cache = new PendingStatCache();
        List<String> reported = new ArrayList<>();
        cache.registerCallback((key, count) -> reported.add(key + "=" + count));

        assertNull(cache.computeValue("com.game", "stat-1"));
        cache.putValue("com.game", 3);

        assertEquals("stat-1", cache.getValue("com.game"));
        assertEquals(1, reported.size());
        assertEquals("stat-1=3", reported.get(0));
    }

    @Test
    public void countBeforeMappingIsHeldOnceThenHandedBack() {
        PendingStatCache cache = new PendingStatCache();
        List<String> reported = new ArrayList<>();
        cache.registerCallback((key, count) -> reported.add(key + "=" + count));

        cache.putValue("com.game", 5);
        assertEquals(0, reported.size());

        assertEquals(Integer.valueOf(5), cache.computeValue("com.game", "stat-1"));
        assertNull(cache.computeValue("com.game", "stat-1"));
    }
}
