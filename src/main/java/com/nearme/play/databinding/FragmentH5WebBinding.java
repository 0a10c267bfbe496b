/*
 * Wraps a FrameLayout root view and hands it back from getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentH5WebBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Entry and exit trace calls use the same number and surround only the read.
        TraceWeaver.i(127097);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(127097);
        return frameLayout;
    }
}
