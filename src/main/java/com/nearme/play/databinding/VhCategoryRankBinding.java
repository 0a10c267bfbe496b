package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Returns the root LinearLayout of a view binding from getRoot, bracketing the field read with
 * TraceWeaver.i and TraceWeaver.o calls that carry one shared numeric tag.
 */
public final class VhCategoryRankBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(128267);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(128267);
        return linearLayout;

    }
}
