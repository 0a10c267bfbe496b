/*
 * Wraps a RelativeLayout root view and returns it unchanged from getRoot for ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentCategoryContentViewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // The i and o trace calls are paired by number around the copy of the field.
        TraceWeaver.i(127090);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(127090);
        return relativeLayout;
    }
}
