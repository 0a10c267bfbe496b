/*
 * Exposes this layout's root LinearLayout through the ViewBinding interface; getRoot returns the
 * rootView field between paired TraceWeaver calls.
 */
package com.oplus.play.feature.settings.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityAccountLogoutMiniGameBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(90465);
    LinearLayout root = rootView;
    TraceWeaver.o(90465);
    return root;
  }

}
