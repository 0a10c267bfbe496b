/*
 * A view binding whose root is a ConstraintLayout; getRoot hands back the stored rootView
 * reference without building anything.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class MaskScrollViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(127827);
    // The root is read into a local between the paired TraceWeaver calls, which share one number.
    ConstraintLayout root = rootView;
    TraceWeaver.o(127827);
    return root;
  }
}
