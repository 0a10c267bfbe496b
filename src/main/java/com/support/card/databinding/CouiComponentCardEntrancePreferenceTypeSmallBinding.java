/*
 * Implements ViewBinding with a LinearLayout root; getRoot reads rootView into a local between
 * TraceWeaver.i(2007) and TraceWeaver.o(2007), so the return follows both calls.
 */
package com.support.card.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class CouiComponentCardEntrancePreferenceTypeSmallBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(2007);
    LinearLayout temp = rootView;
    TraceWeaver.o(2007);
    return temp;
  }
}
