/*
 * A ViewPager whose swiping can be switched off at runtime with setCanScroll(false).
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 描述 : 可配置能否滑动的ViewPager
 */
public class XViewPager extends ViewPager {
    //是否可以进行滑动
    private boolean isCanScroll = true;


    public XViewPager(Context context) {
        super(context);
        TraceWeaver.i(124983);
        TraceWeaver.o(124983);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(124986);
        TraceWeaver.o(124986);
    }

    /**
     * Checked on every touch event, so a change applies from the next event onward.
     */
    public void setCanScroll(boolean isCanScroll) {
        TraceWeaver.i(124991);
        this.isCanScroll = isCanScroll;
        TraceWeaver.o(124991);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TraceWeaver.i(124996);
        // Short-circuits so that, when scrolling is off, the pager never intercepts the gesture
        // and touches stay with the child views.
        boolean ret = this.isCanScroll && super.onInterceptTouchEvent(ev);
        TraceWeaver.o(124996);
        return ret;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        TraceWeaver.i(125000);
        // Returning false without calling super means the pager neither consumes the event nor
        // starts a drag.
        boolean ret = this.isCanScroll && super.onTouchEvent(ev);
        TraceWeaver.o(125000);
        return ret;
    }
}
