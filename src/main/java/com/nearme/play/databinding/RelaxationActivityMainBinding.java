/*
 * Returns the FrameLayout stored in rootView as this view binding's root, with the read wrapped in
 * TraceWeaver calls that share one id.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class RelaxationActivityMainBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(128209);
    FrameLayout fetchRoot = rootView;
    TraceWeaver.o(128209);
    return fetchRoot;
  }
}
