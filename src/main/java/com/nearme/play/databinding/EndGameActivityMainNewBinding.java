/*
 * Wraps a FrameLayout root view and exposes it via the ViewBinding getRoot method.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class EndGameActivityMainNewBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Entry and exit trace calls share the same number and enclose only the field read.
        TraceWeaver.i(126945);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(126945);
        return frameLayout;
    }
}
