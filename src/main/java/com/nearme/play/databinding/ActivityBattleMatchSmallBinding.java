/*
 * ViewBinding that exposes its ConstraintLayout root through getRoot, which copies the private
 * rootView to a local so TraceWeaver.o runs before the value is returned.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityBattleMatchSmallBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      TraceWeaver.i(125629);
      ConstraintLayout r = rootView;
      TraceWeaver.o(125629);
      return r;
    }
}
