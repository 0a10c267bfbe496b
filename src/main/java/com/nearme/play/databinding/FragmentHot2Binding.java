/*
 * Wraps a RelativeLayout root view and returns it from getRoot.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentHot2Binding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Matching numbers pair the entry and exit trace calls around the field read.
        TraceWeaver.i(127154);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127154);
        return relativeLayout;
    }
}
