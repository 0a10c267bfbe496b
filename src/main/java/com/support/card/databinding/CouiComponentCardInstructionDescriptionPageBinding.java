/*
 * Implements ViewBinding with a ConstraintLayout root; getRoot copies rootView into a local
 * between TraceWeaver.i(2084) and TraceWeaver.o(2084), then returns that local.
 */
package com.support.card.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class CouiComponentCardInstructionDescriptionPageBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(2084);
    ConstraintLayout temp = rootView;
    TraceWeaver.o(2084);
    return temp;
  }
}
