/*
 * A bare View subclass with no drawing, state or behaviour of its own, whose three constructors
 * only forward to View.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 占位置的空view
 */
public class EmptyClickView extends View {
    /**
     * Any click handling or sizing is set by whoever creates or inflates it.
     */
    public EmptyClickView(Context context) {
        super(context);
        TraceWeaver.i(132671);
        TraceWeaver.o(132671);
    }

    public EmptyClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(132672);
        TraceWeaver.o(132672);
    }

    public EmptyClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(132673);
        TraceWeaver.o(132673);
    }
}
