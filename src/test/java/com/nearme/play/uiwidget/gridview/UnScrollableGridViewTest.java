package com.nearme.play.uiwidget.gridview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnScrollableGridViewTest {

    private static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10f, 10f, 0);
    }

    @Test
    public void dragsAreSwallowedSoTheEnclosingScrollerScrollsWhileTapsStillReachTheGrid() {
        UnScrollableGridView grid = new UnScrollableGridView(RuntimeEnvironment.getApplication());
        List<Integer> seen = new ArrayList<>();
        grid.setOnTouchListener((view, e) -> {
            seen.add(e.getAction());
            return true;
        });

        grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        assertTrue(grid.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE)));
        grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP));

        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), seen);
    }
}
