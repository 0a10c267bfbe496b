/*
 * View-binding holder whose root is a ConstraintLayout; getRoot returns the stored rootView field,
 * narrowing ViewBinding's View return type, with TraceWeaver.i and TraceWeaver.o around it.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityKeCoinWelfareTitleBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        TraceWeaver.i(107372);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(107372);
        return constraintLayout;
    }
}
