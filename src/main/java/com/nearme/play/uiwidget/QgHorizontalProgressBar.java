/*
 * Horizontal progress bar subclass that changes no behaviour. Its three constructors forward
 * context, attributes and default style to the parent. Each adds only an entry and exit
 * TraceWeaver call that share one id.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgHorizontalProgressBar extends COUIHorizontalProgressBar {

    public QgHorizontalProgressBar(Context context) {
        super(context);
        TraceWeaver.i(105343);
        TraceWeaver.o(105343);
    }

    public QgHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(105346);
        TraceWeaver.o(105346);
    }

    /**
     * Because defStyleAttr is passed through unchanged, theme-based styling behaves exactly as in
     * the parent.
     */
    public QgHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(105348);
        TraceWeaver.o(105348);
    }
}
