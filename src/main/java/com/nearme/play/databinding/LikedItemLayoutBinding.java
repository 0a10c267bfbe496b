/*
 * A view binding whose root is a RelativeLayout; getRoot hands back the stored rootView reference
 * unchanged.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class LikedItemLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(127801);
    // The root is read into a local between the paired TraceWeaver calls, which share one number.
    RelativeLayout root = rootView;
    TraceWeaver.o(127801);
    return root;
  }
}
