/*
 * A view binding whose root is a FrameLayout; getRoot hands back the stored rootView reference
 * unchanged.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class LayoutTicketListTitleBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(127787);
    // The root is read into a local between the paired TraceWeaver calls, which share one number.
    FrameLayout root = rootView;
    TraceWeaver.o(127787);
    return root;
  }
}
