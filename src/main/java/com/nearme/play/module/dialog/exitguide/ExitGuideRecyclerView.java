/*
 * Extends RecyclerView with the three standard View constructors, so it can be built in code or
 * inflated from XML, and overrides only the intercept step of touch handling.
 */
package com.nearme.play.module.dialog.exitguide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 不拦截触摸事件的RecyclerView
 */
public class ExitGuideRecyclerView extends RecyclerView {
    public ExitGuideRecyclerView(Context context) {
        super(context);
        TraceWeaver.i(120203);
        TraceWeaver.o(120203);
    }

    public ExitGuideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(120208);
        TraceWeaver.o(120208);
    }

    public ExitGuideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(120215);
        TraceWeaver.o(120215);
    }

    /**
     * Returning false for every event means a gesture is never taken from the child under the
     * finger; this view still receives touches that no child consumes, through its own
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        TraceWeaver.i(120220);
        TraceWeaver.o(120220);
        return false;
    }

}
