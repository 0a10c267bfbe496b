/*
 * Makes a ViewPager settle faster after the user lifts a finger, and forwards window and view
 * visibility changes to a ViewStateListener. The constructor swaps ViewPager's private scroller
 * for a DurationScroller through reflection. That scroller forces its own duration onto every
 * scroll, 1300 ms by default. onTouchEvent lowers it to 700 ms for the scroll started by a finger
 * lift and restores the old value on a later message. The three visibility callbacks each pass
 * their argument to a different listener method.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Field;

import app.card.base.ViewStateListener;

public class GCViewPager  extends ViewPager {

    /**
     * Stays null if the reflective swap fails, in which case the duration change on touch is
     * skipped.
     */
    private DurationScroller scroller = null;
    private ViewStateListener viewPagerListener;

    public GCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(111672);
        try {
            // Relies on ViewPager keeping its scroller in a private field named mScroller. If that
            // lookup or assignment throws, the error is printed and the stock scroller stays in
            // use.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new DurationScroller(context, null);
            mScroller.set(this, scroller);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(111672);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        TraceWeaver.i(111679);
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_UP) {
            if (scroller != null) {
                final int duration = scroller.getScrollDuration();
                // Set before super.onTouchEvent, so the settle scroll started by this up event
                // reads 700 ms. The posted runnable restores the saved value afterwards, so
                // programmatic page changes keep the longer duration.
                scroller.setScrollDuration(700);
                post(new Runnable() {
                    {
                        TraceWeaver.i(111621);
                        TraceWeaver.o(111621);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(111625);
                        scroller.setScrollDuration(duration);
                        TraceWeaver.o(111625);
                    }
                });
            }
        } // 这个判断表示，用户的手指离开屏幕了
        boolean result = super.onTouchEvent(ev);
        TraceWeaver.o(111679);
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        TraceWeaver.i(111686);
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewPagerListener != null) {
            // The focus flag is forwarded as onVisibilityChanged, while the two visibility
            // callbacks below forward their raw visibility constants to onPageScrolled and
            // onPageSelected.
            viewPagerListener.onVisibilityChanged(hasWindowFocus);
        }
        TraceWeaver.o(111686);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        TraceWeaver.i(111692);
        super.onWindowVisibilityChanged(visibility);
        if (viewPagerListener != null) {
            viewPagerListener.onPageScrolled(visibility);
        }
        TraceWeaver.o(111692);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        TraceWeaver.i(111694);
        super.onVisibilityChanged(changedView, visibility);
        if (viewPagerListener != null) {
            viewPagerListener.onPageSelected(visibility);
        }
        TraceWeaver.o(111694);
    }

    public void setViewPagerListener(ViewStateListener viewPagerListener) {
        TraceWeaver.i(111683);
        this.viewPagerListener = viewPagerListener;
        TraceWeaver.o(111683);
    }

    public static class DurationScroller extends Scroller {

        /**
         * Used for every scroll; a value of 0 makes startScroll fall back to the duration
         * ViewPager asked for.
         */
        private int scrollDuration = 1300; // 滑动时长

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
            TraceWeaver.i(111634);
            TraceWeaver.o(111634);
        }

        public void setScrollDuration(int duration) {
            TraceWeaver.i(111638);
            scrollDuration = duration;
            TraceWeaver.o(111638);
        }

        public int getScrollDuration() {
            TraceWeaver.i(111636);
            int scrollDuration = this.scrollDuration;
            TraceWeaver.o(111636);
            return scrollDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            TraceWeaver.i(111641);
            // Example: ViewPager asks for 250 ms; with scrollDuration 1300 the scroll takes 1300
            // ms, and with 0 it takes the requested 250 ms.
            super.startScroll(startX, startY, dx, dy,
                    scrollDuration != 0 ? scrollDuration : duration);
            TraceWeaver.o(111641);
        }
    }
}
