/*
 * Subclasses COUICircleProgressBar without adding behavior: each of the three constructors
 * forwards its context, attributes and style argument unchanged to the superclass and wraps the
 * call in TraceWeaver.i and TraceWeaver.o calls with a matching number.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgCircleProgressBar extends COUICircleProgressBar {
    public QgCircleProgressBar(Context context) {
        super(context);
        TraceWeaver.i(99948);
        TraceWeaver.o(99948);
    }

    public QgCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99952);
        TraceWeaver.o(99952);
    }

    public QgCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99956);
        TraceWeaver.o(99956);
    }
}
