/*
 * Wraps a FrameLayout root view and returns it from getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentGameDownloadManagerBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // One number pairs the trace calls, which enclose only the field read.
        TraceWeaver.i(127107);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(127107);
        return frameLayout;
    }
}
