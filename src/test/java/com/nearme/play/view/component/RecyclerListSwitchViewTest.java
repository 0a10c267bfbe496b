package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerListSwitchViewTest {

    @Test
    public void setupDropsDividersAndScrollbarAndJoinsNestedScrolling() {
        RecyclerListSwitchView list = new RecyclerListSwitchView(RuntimeEnvironment.getApplication());
        list.setup(RuntimeEnvironment.getApplication());
        assertNull(list.getDivider());
        assertEquals(0, list.getDividerHeight());
        assertFalse(list.isVerticalScrollBarEnabled());
        assertTrue(list.isNestedScrollingEnabled());
    }
}
