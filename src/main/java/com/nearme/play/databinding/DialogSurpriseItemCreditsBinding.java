/*
 * Wraps a FrameLayout root view and exposes it to callers through getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DialogSurpriseItemCreditsBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The paired trace calls use matching numbers and close before the stored root is
        // returned.
        TraceWeaver.i(126837);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(126837);
        return frameLayout;
    }
}
