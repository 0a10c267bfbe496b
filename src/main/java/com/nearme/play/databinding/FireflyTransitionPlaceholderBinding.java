/*
 * Wraps a FrameLayout root view and hands it back from getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FireflyTransitionPlaceholderBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Matching numbers pair the trace calls, and the exit is recorded before the value
        // returns.
        TraceWeaver.i(127038);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(127038);
        return frameLayout;
    }
}
