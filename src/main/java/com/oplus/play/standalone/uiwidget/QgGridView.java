/*
 * Subclasses the platform GridView without adding behavior: each of the three constructors
 * forwards its arguments unchanged to GridView and wraps the call in TraceWeaver.i and
 * TraceWeaver.o calls with a matching number.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgGridView extends GridView {
    public QgGridView(Context context) {
        super(context);
        TraceWeaver.i(100103);
        TraceWeaver.o(100103);
    }

    public QgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(100109);
        TraceWeaver.o(100109);
    }

    public QgGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(100114);
        TraceWeaver.o(100114);
    }
}
