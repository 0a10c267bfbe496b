/*
 * Implements ViewBinding for a layout whose root is a FrameLayout; getRoot is its only behavior.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentContainerLayoutBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;
    /**
     * Returns the stored rootView, bracketed by matching TraceWeaver entry and exit markers.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(108959);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(108959);
        return frameLayout;
    }
}
