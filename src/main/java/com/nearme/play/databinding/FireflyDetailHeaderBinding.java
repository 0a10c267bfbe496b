/*
 * Keeps a ConstraintLayout root view and returns it from getRoot, with the return type narrowed to
 * ConstraintLayout.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FireflyDetailHeaderBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The paired trace calls share a number and run around the copy of rootView into a local.
        TraceWeaver.i(127015);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(127015);
        return constraintLayout;
    }
}
