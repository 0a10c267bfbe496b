/*
 * Subclasses the Material AppBarLayout without changing its behavior; each constructor only passes
 * its arguments to the superclass and wraps the body in TraceWeaver.i and TraceWeaver.o calls.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgAppBarLayout extends AppBarLayout {
    public QgAppBarLayout(Context context) {
        super(context);
        TraceWeaver.i(99759);
        TraceWeaver.o(99759);
    }

    public QgAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99762);
        TraceWeaver.o(99762);
    }
}
