/*
 * A LinearLayout subclass with the context-only, attribute and default-style constructor forms.
 * After the super call, each constructor builds a RuntimeException, passes its own number to
 * TraceWeaver.o, then throws, so no instance can be obtained.
 */
package com.android.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalreren.perftest.trace.TraceWeaver;

public class OplusBaseNotificationActionListLayout extends LinearLayout {

    public OplusBaseNotificationActionListLayout(Context context) {
        super(null);
        // The exception exists before the TraceWeaver.o call, so that call runs on every path past
        // the super call, just before the throw.
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(40854);
        throw e;
    }

    public OplusBaseNotificationActionListLayout(Context context, AttributeSet attr) {
        super(null);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(40856);
        throw e;
    }

    public OplusBaseNotificationActionListLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(null);
        RuntimeException e = new RuntimeException("stub");
        TraceWeaver.o(40858);
        throw e;
    }
}
