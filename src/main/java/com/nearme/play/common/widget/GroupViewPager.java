package com.nearme.play.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a tab's sub pages. While its scrolling is disabled (the tab's header is hidden) a
 * swipe no longer turns the page; pages still change when set from code.
 */
public class GroupViewPager extends ViewPager {

    private boolean disableScroll;

    public GroupViewPager(Context context) {
        super(context);
    }

    public GroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onTouchEvent(ev);
    }
}
