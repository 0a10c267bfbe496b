/*
 * A view binding whose root is a plain View; getRoot returns the stored rootView.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class LayoutPlayerAvatarBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    TraceWeaver.i(127768);
    // The reference is copied before the closing TraceWeaver call so it is returned after it.
    View root = rootView;
    TraceWeaver.o(127768);
    return root;
  }
}
