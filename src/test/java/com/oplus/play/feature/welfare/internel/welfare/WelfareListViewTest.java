package com.oplus.play.feature.welfare.internel.welfare;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void aSwipeTurningBackAfterPassingTheTopScrollsTheListAgain() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout outer = new FrameLayout(context);
        FrameLayout parent = new FrameLayout(context);
        WelfareListView list = new WelfareListView(context);
        String[] rows = new String[50];
        Arrays.fill(rows, "row");
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        parent.addView(list);
        outer.addView(parent);
        context.setContentView(outer);
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        outer.measure(size, size);
        outer.layout(0, 0, 400, 400);

        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200f));
        // Pulling down at the top is handed to the outer container.
        assertFalse(list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 300f)));
        // Turning back up, the way the list can still scroll, reaches the list.
        assertTrue(list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 250f)));
    }
}
