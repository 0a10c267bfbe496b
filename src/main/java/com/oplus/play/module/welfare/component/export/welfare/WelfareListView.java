/*
 * A list that shares vertical drags with a container two levels above it. On ACTION_DOWN it asks
 * that grandparent not to intercept, so the list gets the gesture first. On each move it compares
 * Y with the previous event. If the list cannot scroll further in that direction, it lets the
 * grandparent intercept again and drops the event, so the outer container takes over the drag.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nearme.play.view.component.RecyclerListSwitchView;
import com.dalreren.perftest.trace.TraceWeaver;

public class WelfareListView extends RecyclerListSwitchView {

    /**
     * Holds the Y of the previous touch event; prevY on a down event is left over from the last
     * gesture and is not used.
     */
    private float lastY;

    public WelfareListView(Context context) {
        super(context);
        TraceWeaver.i(98806);
        TraceWeaver.o(98806);
    }

    public WelfareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(98811);
        TraceWeaver.o(98811);
    }

    public WelfareListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(98814);
        TraceWeaver.o(98814);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(98815);
        // Stored on every event, also on the moves dropped at an edge below, so each move is
        // compared with the one before it, not with the down point.
        float prevY = lastY;
        lastY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Assumes the view has two attached ancestor levels; getParent().getParent() fails if
            // either is missing.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up, for example from Y 500 to 480, scrolls content toward the end,
            // so the check is whether the list can still scroll down (direction 1).
            if (prevY > ev.getY()) {
                if (!canScrollList(1)){
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    TraceWeaver.o(98815);
                    // Returning false without calling super keeps this move from the list, so it
                    // does not show an overscroll at the edge.
                    return false;
                }
            } else if (ev.getY() > prevY) {
                if (!canScrollList(-1)){
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    TraceWeaver.o(98815);
                    return false;
                }

            }
        }
        boolean b = super.dispatchTouchEvent(ev);
        TraceWeaver.o(98815);
        return b;
    }
}
