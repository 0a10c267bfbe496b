/*
 * Exposes the dialog layout's ConstraintLayout root through the ViewBinding interface; getRoot
 * returns the rootLayout field as it stands, between trace entry and exit calls.
 */
package com.oplus.play.module.welfare.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class NewWelfareRevisionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(110478);
    ConstraintLayout view = this.rootLayout;
    TraceWeaver.o(110478);
    return view;
  }
}
