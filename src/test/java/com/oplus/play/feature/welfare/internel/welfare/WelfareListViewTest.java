package com.oplus.play.feature.welfare.internel.welfare;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WelfareListViewTest {

    private static MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10f, y, 0);
    }

    @Test
    public void anEmptyListHandsAVerticalSwipeBackToTheOuterContainer() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> requests = new ArrayList<>();
        FrameLayout outer = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                requests.add(disallow);
            }
        };
        FrameLayout parent = new FrameLayout(context);
        WelfareListView list = new WelfareListView(context);
        parent.addView(list);
        outer.addView(parent);

        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 300f));
        assertFalse(list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200f)));

        assertEquals(Arrays.asList(true, false), requests);
    }
}
