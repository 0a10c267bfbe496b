/*
 * Binding whose sole member is a ConstraintLayout root, returned through ViewBinding's getRoot.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class MaskScrollViewBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;
    /**
     * The ConstraintLayout return type narrows ViewBinding's View, so callers can use
     * layout-specific methods.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(110137);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(110137);
        return constraintLayout;
    }
}
