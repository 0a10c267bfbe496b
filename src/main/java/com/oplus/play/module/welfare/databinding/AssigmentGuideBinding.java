/*
 * View-binding holder with a FrameLayout root; getRoot returns the rootView field typed as
 * FrameLayout rather than View, bracketed by paired TraceWeaver.i and o calls.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class AssigmentGuideBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        TraceWeaver.i(107872);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(107872);
        return frameLayout;
    }
}
