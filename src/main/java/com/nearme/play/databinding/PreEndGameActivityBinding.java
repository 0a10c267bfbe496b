/*
 * Returns the ConstraintLayout stored in rootView as this view binding's root, with the read
 * wrapped in a pair of TraceWeaver calls that share one id.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class PreEndGameActivityBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(128045);
    ConstraintLayout fetchRoot = rootView;
    TraceWeaver.o(128045);
    return fetchRoot;
  }
}
