/*
 * View-binding holder with a FrameLayout root; getRoot hands back the rootView field as
 * FrameLayout, narrowing ViewBinding's View type, bracketed by TraceWeaver.i and o.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ChainTaskItemBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        TraceWeaver.i(108173);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(108173);
        return frameLayout;
    }
}
