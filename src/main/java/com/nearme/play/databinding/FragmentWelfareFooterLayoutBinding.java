/*
 * Holds a RelativeLayout root view and returns it from getRoot, as the ViewBinding interface
 * requires.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentWelfareFooterLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The i and o trace calls share one number and enclose only the read of rootView.
        TraceWeaver.i(127172);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127172);
        return relativeLayout;
    }
}
