/*
 * Returns the QgCOUIChip root of this view binding from getRoot, reading rootView between
 * TraceWeaver.i and TraceWeaver.o calls that share one tag.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgCOUIChip;

public final class WindowSelectTagItemBinding implements ViewBinding {
  @NonNull
  private QgCOUIChip rootView;

  @Override
  @NonNull
  public QgCOUIChip getRoot() {
    TraceWeaver.i(128412);
    QgCOUIChip localQgCOUIChip = rootView;
    TraceWeaver.o(128412);
    return localQgCOUIChip;
  }
}
