/*
 * Implements ViewBinding with a CoordinatorLayout root, returned from getRoot between TraceWeaver
 * enter and exit calls.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class BaseActivitySmallTabBinding implements ViewBinding {
    @NonNull
    private CoordinatorLayout rootView;

    /**
     * The read goes into a local so the trace exit runs after it and before the return.
     */
    @Override
    public @NonNull CoordinatorLayout getRoot() {
        TraceWeaver.i(126294);
        CoordinatorLayout obj = rootView;
        TraceWeaver.o(126294);
        return obj;
    }
}
