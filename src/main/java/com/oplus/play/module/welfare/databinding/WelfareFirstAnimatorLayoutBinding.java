/*
 * Implements ViewBinding for the first-animator layout, which has a RelativeLayout root; getRoot
 * copies rootLayout to a local so the trace exit can run before returning it.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class WelfareFirstAnimatorLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(111293);
    RelativeLayout view = this.rootLayout;
    TraceWeaver.o(111293);
    return view;
  }
}
