/*
 * A list that hands vertical drags to an outer container once it can scroll no further in the
 * drag's direction. Every event adjusts whether the grandparent view may intercept: blocked on
 * down, allowed again when the list is at an edge.
 */
package com.oplus.play.feature.welfare.internel.welfare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;

/**
 * 福利列表View，滑动到边界时交由父容器处理触摸事件
 *
 */
public class WelfareListView extends RecyclerListSwitchView {

    public WelfareListView(Context context) {
        super(context);
    }

    public WelfareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelfareListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 记录上次触摸Y
     */
    private float lastTouchY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Direction comes from comparing with the Y of the previous event, dispatched or not.
        float previousY = lastTouchY;
        // Stored before any early return, so the next MOVE always compares against this event.
        lastTouchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with the grandparent barred from intercepting, so the list gets
            // the drag first.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Equal values fall through and dispatch normally.
            if (previousY > lastTouchY) {
// 手指上滑
                if (!canScrollList(1)) {// 不能继续向下滚动
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false without calling super keeps this event from the list. For
                    // example, Y going from 500 to 480 at the bottom end lets the grandparent take
                    // the drag.
                    return false;
                }
            } else if (lastTouchY > previousY) {
// 手指下滑
                if (!canScrollList(-1)) {// 不能继续向上滚动
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }
}
