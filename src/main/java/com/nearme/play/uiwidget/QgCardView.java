/*
 * Subclasses androidx CardView without adding behaviour. Its three constructors hand context,
 * attributes and default style straight to the parent, each wrapped in a TraceWeaver enter and
 * exit pair with its own id.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgCardView extends CardView {
    public QgCardView(Context context) {
        super(context);
        TraceWeaver.i(105154);
        TraceWeaver.o(105154);
    }

    public QgCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(105158);
        TraceWeaver.o(105158);
    }

    public QgCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TraceWeaver.i(105160);
        TraceWeaver.o(105160);
    }
}
