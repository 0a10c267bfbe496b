/*
 * Implements ViewBinding with a RelativeLayout root; getRoot reads rootView into a local, then
 * calls TraceWeaver.o(1971) after the matching TraceWeaver.i(1971) and returns that value.
 */
package com.support.card.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class CouiComponentCardEntrancePreferenceTypeLargeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(1971);
    RelativeLayout temp = rootView;
    TraceWeaver.o(1971);
    return temp;
  }
}
