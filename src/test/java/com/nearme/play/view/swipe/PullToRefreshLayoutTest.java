package com.nearme.play.view.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home list's pull to refresh: the header's release animation starts the refresh. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    private final List<String> heard = new ArrayList<>();

    private PullToRefreshLayout layout() {
        PullToRefreshLayout layout = new PullToRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()), new FrameLayout.LayoutParams(-1, -1));
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 2000);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                heard.add("refresh");
            }

            @Override
            public void onPullStateChanged(PullToRefreshLayout l, boolean refreshed) {
                heard.add("done " + refreshed);
            }
        });
        return layout;
    }

    private static void drag(PullToRefreshLayout layout, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (float y = 150; y <= toY; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void aPullPastTheHeaderRefreshesOnceTheReleaseAnimationEndsAndFinishingHidesIt() {
        PullToRefreshLayout layout = layout();
        drag(layout, 1000);

        assertTrue(layout.isRefreshing());
        assertEquals(List.of("refresh"), heard);

        layout.finishRefresh(false, null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(List.of("refresh", "done false"), heard);
        assertFalse(layout.isRefreshing());
        assertEquals(0f, layout.getChildAt(1).getTranslationY(), 0f);
    }

    @Test
    public void aShortPullSpringsBackWithoutRefreshing() {
        PullToRefreshLayout layout = layout();
        drag(layout, 200);

        assertFalse(layout.isRefreshing());
        assertTrue(heard.isEmpty());
        assertEquals(0f, layout.getChildAt(1).getTranslationY(), 0f);
    }

    @Test
    public void aDisabledLayoutIgnoresAPullAndDoesNotRefresh() {
        PullToRefreshLayout layout = layout();
        layout.setEnabled(false);
        drag(layout, 1000);

        assertFalse(layout.isRefreshing());
        assertTrue(heard.isEmpty());
        assertEquals(0f, layout.getChildAt(1).getTranslationY(), 0f);
    }
}
