/*
 * Hands out its stored CoordinatorLayout from getRoot, the only method, with TraceWeaver calls
 * around the read.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class BigImgTopicListActivityLayoutBinding implements ViewBinding {

    @NonNull
    private CoordinatorLayout rootView;

    /**
     * The local holds the value while the trace exit is logged, and is then returned.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        TraceWeaver.i(126325);
        CoordinatorLayout obj = rootView;
        TraceWeaver.o(126325);
        return obj;
    }
}
