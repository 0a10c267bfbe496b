/*
 * getRoot returns the private rootView field typed as LinearLayout, narrowing the View return type
 * that ViewBinding declares so callers need no cast.
 */
package com.oplus.play.feature.web.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class WebLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    TraceWeaver.i(83079);
    LinearLayout localLinearLayout = rootView;
    TraceWeaver.o(83079);
    return localLinearLayout;
  }
}
