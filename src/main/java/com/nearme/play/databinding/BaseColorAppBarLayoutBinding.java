/*
 * Returns the binding's LinearLayout root from getRoot, its single method, inside a TraceWeaver
 * pair.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class BaseColorAppBarLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Copies the field to a local, records the trace exit, then returns the local.
     */
    @Override
    public @NonNull LinearLayout getRoot() {
        TraceWeaver.i(126288);
        LinearLayout obj = rootView;
        TraceWeaver.o(126288);
        return obj;
    }

}
