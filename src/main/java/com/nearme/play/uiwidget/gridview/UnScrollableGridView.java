/*
 * Grid view that swallows every move gesture so its content cannot scroll, while other touch
 * actions still reach the grid and its items.
 */
package com.nearme.play.uiwidget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nearme.play.uiwidget.QgGridView;
import com.dalreren.perftest.trace.TraceWeaver;

public class UnScrollableGridView extends QgGridView {
    public UnScrollableGridView(Context context) {
        super(context);
        TraceWeaver.i(106380);
        TraceWeaver.o(106380);
    }

    public UnScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(106384);
        TraceWeaver.o(106384);
    }

    public UnScrollableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(106386);
        TraceWeaver.o(106386);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        TraceWeaver.i(106388);
        // Returning true without calling super marks the move as handled but keeps it from the
        // grid, so no scroll starts; down and up events still pass through, so taps still work.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TraceWeaver.o(106388);
            return true;
        } else {
            boolean handled = super.dispatchTouchEvent(event);
            TraceWeaver.o(106388);
            return handled;
        }
    }
}
