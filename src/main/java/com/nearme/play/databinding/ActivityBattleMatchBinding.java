/*
 * Implements ViewBinding with getRoot typed as ConstraintLayout, narrowing the interface's View
 * return; the field is read into a local between the two TraceWeaver calls.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityBattleMatchBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      TraceWeaver.i(125640);
      ConstraintLayout r = rootView;
      TraceWeaver.o(125640);
      return r;
    }
}
