/*
 * Wraps a FrameLayout root view and hands it back through getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FireflyActivityBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The i and o trace calls share a number, so the exit is logged before the return.
        TraceWeaver.i(126990);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(126990);
        return frameLayout;
    }
}
