/*
 * Returns the FrameLayout root of this view binding through getRoot, reading the rootView field
 * between TraceWeaver.i and TraceWeaver.o calls with a matching tag.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ViewRankTabHeaderBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(128368);
    FrameLayout localFrameLayout = rootView;
    TraceWeaver.o(128368);
    return localFrameLayout;
  }
}
