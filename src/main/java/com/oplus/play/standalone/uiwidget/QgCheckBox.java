/*
 * Subclasses COUICheckBox without adding behavior: each of the three constructors forwards its
 * arguments unchanged to the superclass and wraps the call in TraceWeaver.i and TraceWeaver.o
 * calls with a matching number.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgCheckBox extends COUICheckBox {
    public QgCheckBox(Context context) {
        super(context);
        TraceWeaver.i(99930);
        TraceWeaver.o(99930);
    }

    public QgCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99933);
        TraceWeaver.o(99933);
    }

    public QgCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99938);
        TraceWeaver.o(99938);
    }
}
