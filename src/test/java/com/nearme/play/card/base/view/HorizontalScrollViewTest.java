package com.nearme.play.card.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HorizontalScrollViewTest {

    static class Parent extends FrameLayout {
        Boolean disallow;

        Parent(Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            disallow = disallowIntercept;
        }
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void keepsHorizontalDragsAndHandsVerticalOnesToTheParent() {
        Context context = RuntimeEnvironment.getApplication();
        Parent parent = new Parent(context);
        HorizontalScrollView view = new HorizontalScrollView(context);
        parent.addView(view);

        RecyclerView list = view.getRecyclerView();
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());

        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        assertTrue(parent.disallow);
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 160, 110));
        assertTrue(parent.disallow);
        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 170, 110)));

        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 105, 180));
        assertFalse(parent.disallow);
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 105, 180));
        assertFalse(parent.disallow);
    }

    @Test
    public void settingTheItemSpaceAgainKeepsOneGap() {
        HorizontalScrollView view = new HorizontalScrollView(RuntimeEnvironment.getApplication());
        view.setItemSpace(8);
        view.setItemSpace(8);

        assertEquals(1, view.getRecyclerView().getItemDecorationCount());
    }
}
