/*
 * Keeps a ConstraintLayout as the root view and hands it back through the ViewBinding getRoot
 * method.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class DialogSurpriseBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Entry and exit trace calls carry the same number and enclose just the read of rootView.
        TraceWeaver.i(126826);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(126826);
        return constraintLayout;
    }
}
