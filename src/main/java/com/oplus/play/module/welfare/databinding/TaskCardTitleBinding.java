/*
 * Gives ViewBinding access to the task card title's LinearLayout root: getRoot reads the
 * rootLayout field and returns it between paired TraceWeaver entry and exit markers.
 */
package com.oplus.play.module.welfare.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class TaskCardTitleBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(110944);
    LinearLayout view = this.rootLayout;
    TraceWeaver.o(110944);
    return view;
  }
}
