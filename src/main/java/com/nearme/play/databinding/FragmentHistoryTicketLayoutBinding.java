/*
 * Keeps a FrameLayout as the root view and returns it from getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentHistoryTicketLayoutBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The trace calls are paired by number, with the exit recorded before the return.
        TraceWeaver.i(127134);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(127134);
        return frameLayout;
    }
}
