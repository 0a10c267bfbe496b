/*
 * getRoot returns the private rootView field typed as FrameLayout, narrowing the View return type
 * that ViewBinding declares so callers need no cast.
 */
package com.oplus.play.feature.web.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class FragmentH5WebBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  @Override
  public FrameLayout getRoot() {
    TraceWeaver.i(83018);
    FrameLayout localFrameLayout = rootView;
    TraceWeaver.o(83018);
    return localFrameLayout;
  }
}
