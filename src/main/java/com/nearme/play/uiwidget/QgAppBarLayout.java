/*
 * Subclasses AppBarLayout without adding behaviour. Its two constructors only pass through to the
 * parent, each inside a TraceWeaver enter and exit pair.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.dalreren.perftest.trace.TraceWeaver;

public class QgAppBarLayout extends AppBarLayout {
    public QgAppBarLayout(Context context) {
        super(context);
        TraceWeaver.i(105064);
        TraceWeaver.o(105064);
    }

    public QgAppBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(105067);
        TraceWeaver.o(105067);
    }
}
