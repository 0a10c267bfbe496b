/*
 * Holds the root FrameLayout of a window floating view and returns it as a ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * A view binding whose root view is a {@link android.widget.FrameLayout}.
 */
@SuppressWarnings("unchecked")
public final class GamebackWindowFloatingViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  /**
   * Returns the stored root typed as FrameLayout rather than ViewBinding's View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(127369);
    TraceWeaver.o(127369);
    return rootView;
  }

}
