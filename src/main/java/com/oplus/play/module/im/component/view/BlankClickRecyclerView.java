/*
 * Reports taps that land on empty space in a RecyclerView, outside every child.
 * setBlankClickListener stores the listener and builds a gesture detector. onTouchEvent passes
 * each event to that detector, and when it reports a single tap-up over a point with no child, the
 * listener is called and the event is consumed. Every other event goes through normal RecyclerView
 * handling.
 */
package com.oplus.play.module.im.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import listener.BlankClickListener;

/**
 * @description: 自定义 RecyclerView,用于监听点击空白区域事件
 */
public class BlankClickRecyclerView extends RecyclerView {

    /**
     * Created only in setBlankClickListener; until that setter has been called it is null and
     * onTouchEvent skips blank-tap detection.
     */
    private GestureDetectorCompat gestureDetector;
    private BlankClickListener blankClickListener;

    public BlankClickRecyclerView(Context context) {
        super(context);
        TraceWeaver.i(106594);
        TraceWeaver.o(106594);
    }

    public BlankClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(106597);
        TraceWeaver.o(106597);
    }

    public BlankClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(106598);
        TraceWeaver.o(106598);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TraceWeaver.i(106604);
        // The detector returns true only through onSingleTapUp, since the other
        // SimpleOnGestureListener callbacks default to false; this means only the UP of a single
        // tap gets past this check.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            // The tap coordinates are tested against the children's current layout positions; a
            // tap on any child falls through to normal handling.
            View child = findChildViewUnder(event.getX(), event.getY());
            if (child == null) {
                if (blankClickListener == null) {
                    boolean result = super.onTouchEvent(event);
                    TraceWeaver.o(106604);
                    return result;
                } else {
                    blankClickListener.onBlankClick();
                    TraceWeaver.o(106604);
                    // Returning true consumes this UP event, so super.onTouchEvent never receives
                    // it.
                    return true;
                }
            }
        }
        boolean result = super.onTouchEvent(event);
        TraceWeaver.o(106604);
        return result;
    }

    public void setBlankClickListener(BlankClickListener blankClickListener) {
        TraceWeaver.i(106600);
        this.blankClickListener = blankClickListener;
        // Each call builds a new detector that replaces the old one, even when the listener passed
        // is null.
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            {
                TraceWeaver.i(106570);
                TraceWeaver.o(106570);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                TraceWeaver.i(106573);
                TraceWeaver.o(106573);
                // Returning true here is what makes gestureDetector.onTouchEvent return true in
                // onTouchEvent.
                return true;
            }
        });
        TraceWeaver.o(106600);
    }
}
