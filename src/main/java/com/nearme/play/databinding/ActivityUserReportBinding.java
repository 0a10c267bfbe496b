/*
 * Exposes a RelativeLayout as the binding root through getRoot, its only method, traced on entry
 * and exit.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityUserReportBinding implements ViewBinding {

    @NonNull
    private RelativeLayout rootView;

    /**
     * Reads rootView first, then calls TraceWeaver.o, then returns the value it read.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        TraceWeaver.i(126219);
        RelativeLayout obj = rootView;
        TraceWeaver.o(126219);
        return obj;
    }
}
