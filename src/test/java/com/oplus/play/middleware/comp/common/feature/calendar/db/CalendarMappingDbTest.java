package com.oplus.play.middleware.comp.common.feature.calendar.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calendar.db.CalendarMapping;
import app.calendar.db.CalendarMappingDao;

@RunWith(RobolectricTestRunner.class)
public class CalendarMappingDbTest {

    private CalendarMappingDb db;
    private CalendarMappingDao dao;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CalendarMappingDb.class)
                .allowMainThreadQueries()
                .build();
        dao = db.calendarMappingDao();
    }

    @After
    public void close() {
        db.close();
    }

    private static CalendarMapping mapping(String bizId, long calId, long eventId, String reminders) {
        CalendarMapping m = new CalendarMapping();
        m.setBizId(bizId);
        m.setCalId(calId);
        m.setEventId(eventId);
        m.setReminderId(reminders);
        return m;
    }

    @Test
    public void storesAndFindsMappingByBizId() {
        dao.insert(mapping("sign_in", 3L, 42L, "7,8"));

        CalendarMapping found = dao.query("sign_in");
        assertEquals(3L, found.getCalId());
        assertEquals(42L, found.getEventId());
        assertEquals("7,8", found.getReminderId());
        assertEquals(1L, dao.count());
        assertNull(dao.query("other"));
    }

    @Test
    public void sameBizIdReplacesAndDeleteRemovesOnlyThatRow() {
        dao.insert(mapping("a", 1L, 10L, ""));
        dao.insert(mapping("a", 1L, 11L, "5"));
        dao.insert(mapping("b", 2L, 20L, ""));
        assertEquals(2L, dao.count());
        assertEquals(11L, dao.query("a").getEventId());

        assertEquals(1, dao.deleteByBizId("a"));
        assertEquals(0, dao.deleteByBizId("a"));
        assertNull(dao.query("a"));
        assertEquals(20L, dao.query("b").getEventId());
    }
}
