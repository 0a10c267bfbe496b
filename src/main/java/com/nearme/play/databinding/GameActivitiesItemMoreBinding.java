/*
 * Keeps the root LinearLayout of an item layout and exposes it as a ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * A view binding whose root view is a {@link android.widget.LinearLayout}.
 */
@SuppressWarnings("unchecked")
public final class GameActivitiesItemMoreBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The covariant LinearLayout return type spares callers a cast from View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(127221);
    TraceWeaver.o(127221);
    return rootView;
  }

}
