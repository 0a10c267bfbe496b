package com.oplus.play.feature.welfare.internal.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.oplus.play.middleware.comp.common.module.data.PageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The discount area's origin and the way it shows amounts (the server sends cents). */
@RunWith(RobolectricTestRunner.class)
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

    @Test
    public void theDiscountActivityIsFoundPastAnItemWithARelativeUrl() throws Exception {
        List<PageItem> items = new ArrayList<>();
        // the home tab's items: a relative link first, then the discount activity behind a flag without a value
        items.add(new Gson().fromJson("{\"id\":1,\"name\":\"Events\",\"actionParam\":\"oaps://qg/web?url=%2Fevents%3FactId%3D60000003\"}", PageItem.class));
        items.add(new Gson().fromJson("{\"id\":2,\"name\":\"Discounts\",\"actionParam\":\"oaps://qg/web?url=https%3A%2F%2Fexample.com%2Fzone%3Ffull%26actId%3D60000003\"}", PageItem.class));
        // the found item outlives the test (the main screen's links read it): it is put back after
        Field matched = WelfareDiscountHelper.class.getDeclaredField("matchedItemId");
        matched.setAccessible(true);
        int before = matched.getInt(null);
        try {
            WelfareDiscountHelper.INSTANCE.findActivityItem(items);

            assertEquals(2, WelfareDiscountHelper.INSTANCE.getMatchedItemId());
        } finally {
            matched.setInt(null, before);
        }
    }
}
