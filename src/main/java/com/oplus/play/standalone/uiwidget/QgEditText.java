/*
 * Subclasses COUIEditText without adding behavior: each of the three constructors forwards its
 * context, attributes and style argument unchanged to the superclass and wraps the call in
 * TraceWeaver.i and TraceWeaver.o calls with a matching number.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garberex.appcompat.edittext.COUIEditText;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgEditText extends COUIEditText {
    public QgEditText(Context context) {
        super(context);
        TraceWeaver.i(99972);
        TraceWeaver.o(99972);
    }

    public QgEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99974);
        TraceWeaver.o(99974);
    }

    public QgEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99978);
        TraceWeaver.o(99978);
    }
}
