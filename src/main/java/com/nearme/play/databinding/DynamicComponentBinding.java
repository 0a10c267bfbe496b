/*
 * Wraps a RelativeLayout root view and returns it to callers through getRoot for ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DynamicComponentBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The i and o trace calls share a number and surround only the read of the field.
        TraceWeaver.i(126889);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126889);
        return relativeLayout;
    }
}
