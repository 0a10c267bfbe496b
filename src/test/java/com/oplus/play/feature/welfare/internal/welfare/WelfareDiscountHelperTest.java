package com.oplus.play.feature.welfare.internal.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The discount area's origin and the way it shows amounts (the server sends cents). */
public class WelfareDiscountHelperTest {

    @After
    public void tearDown() {
        WelfareDiscountHelper.INSTANCE.applyOrigin(DiscountAreaOriginEnum.QG_ORIGIN.getOrigin());
    }

    @Test
    public void onlyAKnownOriginIsTakenOn() {
        assertTrue(WelfareDiscountHelper.INSTANCE.applyOrigin("jit2707"));
        assertEquals("jit2707", WelfareDiscountHelper.INSTANCE.getOrigin());

        assertFalse(WelfareDiscountHelper.INSTANCE.applyOrigin("jit9999"));
        assertFalse(WelfareDiscountHelper.INSTANCE.applyOrigin(null));
        assertEquals("jit2707", WelfareDiscountHelper.INSTANCE.getOrigin());
    }

    @Test
    public void amountsInCentsShowWholeOrWithTheirFraction() {
        assertEquals("0", WelfareDiscountHelper.INSTANCE.formatDiscount(0));
        assertEquals("15", WelfareDiscountHelper.INSTANCE.formatDiscount(1500));
        assertEquals("15.5", WelfareDiscountHelper.INSTANCE.formatDiscount(1550));
        assertEquals("15.05", WelfareDiscountHelper.INSTANCE.formatDiscount(1505));
    }
}
