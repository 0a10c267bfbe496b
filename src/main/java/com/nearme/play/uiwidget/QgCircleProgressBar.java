/*
 * Extends COUICircleProgressBar without changing how it draws or measures. Each of the three
 * constructors calls the matching parent constructor and is bracketed by a TraceWeaver enter and
 * exit pair carrying its own id.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgCircleProgressBar extends COUICircleProgressBar {
    public QgCircleProgressBar(Context context) {
        super(context);
        TraceWeaver.i(105190);
        TraceWeaver.o(105190);
    }

    public QgCircleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(105195);
        TraceWeaver.o(105195);
    }

    public QgCircleProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TraceWeaver.i(105196);
        TraceWeaver.o(105196);
    }
}
