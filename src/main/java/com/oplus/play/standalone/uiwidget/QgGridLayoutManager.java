/*
 * Subclasses GridLayoutManager with one constructor that forwards the context and span count
 * unchanged and adds only TraceWeaver calls.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgGridLayoutManager extends GridLayoutManager {
    public QgGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        TraceWeaver.i(100084);
        TraceWeaver.o(100084);
    }
}
