/*
 * Holds a FrameLayout root view and exposes it through getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentGameWebviewBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The i and o trace calls share a number and finish before the root is returned.
        TraceWeaver.i(127099);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(127099);
        return frameLayout;
    }
}
