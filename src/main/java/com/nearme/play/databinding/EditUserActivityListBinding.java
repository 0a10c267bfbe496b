/*
 * Holds a FrameLayout root view and returns it from getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class EditUserActivityListBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Paired trace calls with one number enclose the read; the exit is recorded before
        // returning.
        TraceWeaver.i(126940);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(126940);
        return frameLayout;
    }
}
