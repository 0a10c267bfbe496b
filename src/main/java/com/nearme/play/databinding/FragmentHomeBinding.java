/*
 * Holds a CoordinatorLayout root view and returns it from getRoot, typed as CoordinatorLayout for
 * ViewBinding callers.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private CoordinatorLayout rootView;

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // The i and o trace calls share one number and enclose only the copy of rootView.
        TraceWeaver.i(127142);
        CoordinatorLayout coordinatorLayout = this.rootView;
        TraceWeaver.o(127142);
        return coordinatorLayout;
    }
}
