/*
 * View-binding holder whose root is a FrameLayout; getRoot returns the stored rootView field,
 * narrowing ViewBinding's View return type, between paired TraceWeaver.i and o calls.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DailyTaskCardBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        TraceWeaver.i(108304);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(108304);
        return frameLayout;
    }
}
