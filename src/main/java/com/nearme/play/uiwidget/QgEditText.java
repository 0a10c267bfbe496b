/*
 * Extends COUIEditText without overriding any input or display behaviour. The three constructors
 * pass context, optional attributes and default style attribute to the parent and add only
 * TraceWeaver enter and exit markers, one id per constructor.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garberex.appcompat.edittext.COUIEditText;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgEditText extends COUIEditText {
    public QgEditText(Context context) {
        super(context);
        TraceWeaver.i(105201);
        TraceWeaver.o(105201);
    }

    public QgEditText(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(105204);
        TraceWeaver.o(105204);
    }

    public QgEditText(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TraceWeaver.i(105207);
        TraceWeaver.o(105207);
    }
}
