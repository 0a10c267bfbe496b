/*
 * Subclasses LinearLayoutManager without changing any layout behaviour: both constructors forward
 * their arguments to the matching superclass constructor and then only make a paired
 * TraceWeaver.i/o call with one shared id.
 */
package com.nearme.play.uiwidget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgLinearLayoutManager extends LinearLayoutManager {

    public QgLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        TraceWeaver.i(106547);
        TraceWeaver.o(106547);
    }

    public QgLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TraceWeaver.i(106549);
        TraceWeaver.o(106549);
    }
}
