/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled.
 */
package com.oplus.play.feature.welfare.internal.assignment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalreren.perftest.trace.TraceWeaver;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scrolling starts out enabled.
     */
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
        TraceWeaver.i(100993);
        TraceWeaver.o(100993);
    }

    public void setScrollEnabled(boolean flag) {
        TraceWeaver.i(100996);
        this.scrollEnabled = flag;
        TraceWeaver.o(100996);
    }

    @Override
    public boolean canScrollVertically() {
        TraceWeaver.i(100997);
        // Vertical scrolling needs both this flag and the base class's own answer, so disabling
        // can block scrolling but never force it.
        boolean showable = scrollEnabled && super.canScrollVertically();
        TraceWeaver.o(100997);
        return showable;
    }
}
