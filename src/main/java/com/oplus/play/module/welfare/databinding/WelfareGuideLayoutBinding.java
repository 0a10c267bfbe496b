/*
 * Gives ViewBinding access to the guide layout's ConstraintLayout root; getRoot reads rootLayout
 * into a local so that the trace exit call comes before the return.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class WelfareGuideLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(111351);
    ConstraintLayout view = this.rootLayout;
    TraceWeaver.o(111351);
    return view;
  }
}
