/*
 * Returns the root LinearLayout of a view binding from getRoot, bracketing the field read with
 * TraceWeaver.i and TraceWeaver.o calls that carry one shared numeric tag.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class SwipFooterLoadingViewBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(128210);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(128210);
        return linearLayout;

    }
}
