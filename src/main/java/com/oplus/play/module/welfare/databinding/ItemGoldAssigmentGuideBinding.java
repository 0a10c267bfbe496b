/*
 * Wraps a ConstraintLayout root for ViewBinding; the class keeps no references to child views.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ItemGoldAssigmentGuideBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;
    /**
     * Returns rootView typed as ConstraintLayout, with the read bracketed by paired trace calls.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(109659);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(109659);
        return constraintLayout;
    }
}
