/*
 * A view binding whose root is a LinearLayout; getRoot hands back the stored rootView reference
 * unchanged.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class LocationDialogTipLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(127811);
    // The root is read into a local between the paired TraceWeaver calls, which share one number.
    LinearLayout root = rootView;
    TraceWeaver.o(127811);
    return root;
  }
}
