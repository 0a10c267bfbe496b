/*
 * Returns the ConstraintLayout stored in rootView as this view binding's root, with the read
 * wrapped in a pair of TraceWeaver calls that share one id.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class QgAssetsVoucherPageItemLayoutBinding implements ViewBinding {

  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(128090);
    ConstraintLayout fetchRoot = rootView;
    TraceWeaver.o(128090);
    return fetchRoot;
  }
}
