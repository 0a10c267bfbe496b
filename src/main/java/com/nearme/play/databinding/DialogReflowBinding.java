/*
 * Wraps a FrameLayout root view and returns it from getRoot, as ViewBinding requires.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DialogReflowBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The i and o trace calls share one number and enclose only the field read, with o running
        // before the return.
        TraceWeaver.i(126808);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(126808);
        return frameLayout;
    }
}
