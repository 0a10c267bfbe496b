/*
 * Page indicator subclass with two constructors that forward their arguments to the parent
 * unchanged. Each adds only an entry and exit TraceWeaver pair with one id, so indicator behaviour
 * is inherited.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.indicator.COUIPageIndicator;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgPageIndicator extends COUIPageIndicator{

    public QgPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(105468);
        TraceWeaver.o(105468);
    }

    public QgPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(105471);
        TraceWeaver.o(105471);
    }
}
