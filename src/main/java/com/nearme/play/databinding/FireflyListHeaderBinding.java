/*
 * Holds a ConstraintLayout root view and returns it from getRoot, typed as ConstraintLayout rather
 * than View.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FireflyListHeaderBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The i and o trace calls carry the same number and enclose only the field read.
        TraceWeaver.i(127045);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(127045);
        return constraintLayout;
    }
}
