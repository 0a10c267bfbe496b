/*
 * Subclasses androidx CardView without adding behavior: the three constructors only forward their
 * arguments to CardView and wrap the call in TraceWeaver.i and TraceWeaver.o calls carrying
 * matching numbers.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgCardView extends CardView {
    public QgCardView(Context context) {
        super(context);
        TraceWeaver.i(99892);
        TraceWeaver.o(99892);
    }

    public QgCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99896);
        TraceWeaver.o(99896);
    }

    public QgCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99902);
        TraceWeaver.o(99902);
    }
}
