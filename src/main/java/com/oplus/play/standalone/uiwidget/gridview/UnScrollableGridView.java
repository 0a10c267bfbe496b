package com.oplus.play.standalone.uiwidget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgGridView;

public class UnScrollableGridView extends QgGridView {
    public UnScrollableGridView(Context context) {
        super(context);
        TraceWeaver.i(102395);
        TraceWeaver.o(102395);
    }

    public UnScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(102398);
        TraceWeaver.o(102398);
    }

    public UnScrollableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(102402);
        TraceWeaver.o(102402);
    }

    // Swallows move events so the grid never scrolls.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        TraceWeaver.i(102405);
        // Move events are consumed here and never reach the grid or its children, while down and
        // up still do, so taps keep working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            TraceWeaver.o(102405);
            return true;
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        TraceWeaver.o(102405);
        return dispatchTouchEvent;
    }
}
