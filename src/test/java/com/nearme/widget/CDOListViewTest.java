package com.nearme.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CDOListViewTest {

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void withInnerPagerSideDragsStayWithThePagerAndVerticalOnesScrollTheList() {
        CDOListView list = new CDOListView(RuntimeEnvironment.getApplication());
        list.setHashInnerViewPager();

        list.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        assertFalse(list.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 160, 110)));
        assertTrue(list.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 160)));

        // with interception off the list never takes the gesture
        list.setIsInterupt(false);
        assertFalse(list.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 160)));
    }
}
