/*
 * Adds nothing to LinearLayoutManager's layout behaviour: both constructors hand their arguments
 * straight to the superclass and only bracket construction with a matching TraceWeaver.i/o pair
 * that carries a per-constructor number.
 */
package com.oplus.play.standalone.uiwidget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * QG组件-LinearLayoutManager
 */
public class QgLinearLayoutManager extends LinearLayoutManager {
    public QgLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        TraceWeaver.i(104685);
        TraceWeaver.o(104685);
    }

    public QgLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TraceWeaver.i(104689);
        TraceWeaver.o(104689);
    }
}
