/*
 * Wraps COUICheckBox with no changes of its own. The three constructors forward context, attribute
 * set and default style attribute to the parent and only add TraceWeaver enter and exit markers,
 * each with a separate id.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgCheckBox extends COUICheckBox {
    public QgCheckBox(Context context) {
        super(context);
        TraceWeaver.i(105181);
        TraceWeaver.o(105181);
    }

    public QgCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(105182);
        TraceWeaver.o(105182);
    }

    public QgCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TraceWeaver.i(105183);
        TraceWeaver.o(105183);
    }
}
