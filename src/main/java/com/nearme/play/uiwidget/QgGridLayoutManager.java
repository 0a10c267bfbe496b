/*
 * Grid layout manager that adds only a traced constructor. The span count passes unchanged to the
 * parent, and all layout behaviour is inherited.
 */
package com.nearme.play.uiwidget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class QgGridLayoutManager extends GridLayoutManager {

    public QgGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        TraceWeaver.i(105299);
        TraceWeaver.o(105299);
    }

}
