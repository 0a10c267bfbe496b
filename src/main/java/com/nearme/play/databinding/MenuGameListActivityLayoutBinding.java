/*
 * A view binding whose root is a CoordinatorLayout; getRoot hands back the stored rootView
 * reference unchanged, with no lookup or inflation.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class MenuGameListActivityLayoutBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    TraceWeaver.i(127862);
    // The root is read into a local between the paired TraceWeaver calls, which share one number.
    CoordinatorLayout root = rootView;
    TraceWeaver.o(127862);
    return root;
  }
}
