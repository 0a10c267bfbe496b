/*
 * Holds a RelativeLayout root view and exposes it through the ViewBinding getRoot method.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentCategory2Binding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The entry and exit trace calls share a number, and the exit runs before the return.
        TraceWeaver.i(127062);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127062);
        return relativeLayout;
    }
}
