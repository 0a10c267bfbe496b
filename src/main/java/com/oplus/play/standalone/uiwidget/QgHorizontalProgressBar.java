/*
 * Subclasses COUIHorizontalProgressBar without adding behavior: each of the three constructors
 * forwards its context, attributes and style argument unchanged to the superclass and wraps the
 * call in TraceWeaver.i and TraceWeaver.o calls with a matching number.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgHorizontalProgressBar extends COUIHorizontalProgressBar {
    public QgHorizontalProgressBar(Context context) {
        super(context);
        TraceWeaver.i(100130);
        TraceWeaver.o(100130);
    }

    public QgHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(100133);
        TraceWeaver.o(100133);
    }

    public QgHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(100138);
        TraceWeaver.o(100138);
    }
}
