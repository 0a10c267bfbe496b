/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime. setScrollEnabled
 * stores a flag that starts as true, and canScrollVertically reports true only when the flag is
 * set and the base layout would scroll.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled;

    public CustomLinearLayoutManager(Context context) {
        super(context);
        TraceWeaver.i(95385);
        scrollEnabled = true;
        TraceWeaver.o(95385);
    }

    public void setScrollEnabled(boolean flag){
        TraceWeaver.i(95386);
        this.scrollEnabled = flag;
        TraceWeaver.o(95386);
    }

    @Override
    public boolean canScrollVertically() {
        TraceWeaver.i(95388);
        boolean c = scrollEnabled && super.canScrollVertically();
        TraceWeaver.o(95388);
        return c;
    }
}
