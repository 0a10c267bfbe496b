/*
 * Keeps a RelativeLayout as the root view and returns it from getRoot for ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FixedExpandableTvBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Both trace calls use one number and surround only the read of rootView.
        TraceWeaver.i(127053);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127053);
        return relativeLayout;
    }
}
