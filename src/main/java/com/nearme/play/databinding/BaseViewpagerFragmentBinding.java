/*
 * Provides a CoordinatorLayout as the ViewBinding root through getRoot, bracketing the field read
 * with trace calls.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class BaseViewpagerFragmentBinding implements ViewBinding {
    @NonNull
    private CoordinatorLayout rootView;

    /**
     * Reads rootView into a local so that TraceWeaver.o falls between the read and the return.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        TraceWeaver.i(126304);
        CoordinatorLayout obj = rootView;
        TraceWeaver.o(126304);
        return obj;
    }
}
