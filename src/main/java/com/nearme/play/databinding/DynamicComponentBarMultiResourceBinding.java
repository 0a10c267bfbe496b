/*
 * Keeps a LinearLayout as the root view and returns it from getRoot, as ViewBinding requires.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DynamicComponentBarMultiResourceBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Both trace calls use the same number and enclose only the copy of rootView into a local.
        TraceWeaver.i(126899);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(126899);
        return linearLayout;
    }
}
