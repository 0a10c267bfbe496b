/*
 * Exposes a LinearLayout as the ViewBinding root; getRoot copies rootView into a local so
 * TraceWeaver.o(2044) can run after the read and before the return.
 */
package com.support.card.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class CouiComponentCardInstructionAnimBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(2044);
    LinearLayout temp = rootView;
    TraceWeaver.o(2044);
    return temp;
  }
}
