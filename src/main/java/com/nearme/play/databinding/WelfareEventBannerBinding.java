/*
 * Exposes this binding's LinearLayout root through getRoot, which reads the rootView field between
 * a TraceWeaver.i and TraceWeaver.o pair sharing one tag.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class WelfareEventBannerBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(128409);
    LinearLayout localLinearLayout = rootView;
    TraceWeaver.o(128409);
    return localLinearLayout;
  }
}
