/*
 * Exposes this layout's root FrameLayout through the ViewBinding interface; getRoot returns the
 * rootView field between paired TraceWeaver calls.
 */
package com.oplus.play.feature.settings.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class AboutGameSettingActivityListBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(90347);
    FrameLayout root = rootView;
    TraceWeaver.o(90347);
    return root;
  }

}
