package com.oplus.play.standalone.stat.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.oplus.play.standalone.stat.constant.StatConstant.StatCategory;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import org.junit.Test;

public class StatConstantTest {

    @Test
    public void eventIsIdentifiedByCategoryAndNameCode() {
        // page leave is sent as category "1002", name "603" where code writes the codes out
        assertEquals("1002", StatEvent.PAGE_LEAVE.categoryCode());
        assertEquals("603", StatEvent.PAGE_LEAVE.nameCode());
        // the same name code under another category is another event
        assertEquals(StatEvent.PAGE_LEAVE.nameCode(), StatEvent.KE_COIN_TICKET_EXPOSE_OVER.nameCode());
        assertNotEquals(StatEvent.PAGE_LEAVE.categoryCode(), StatEvent.KE_COIN_TICKET_EXPOSE_OVER.categoryCode());
        assertEquals(StatCategory.DEV.categoryCode(), StatEvent.DEV_MUDULE_QUERY.categoryCode());
    }
}
