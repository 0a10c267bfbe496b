/*
 * Exposes this layout's root ConstraintLayout through the ViewBinding interface; getRoot returns
 * the rootView field between paired TraceWeaver calls, with nothing else.
 */
package com.oplus.play.feature.settings.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityAccountLogoutMiniGameResultBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(90541);
    ConstraintLayout root = rootView;
    TraceWeaver.o(90541);
    return root;
  }

}
