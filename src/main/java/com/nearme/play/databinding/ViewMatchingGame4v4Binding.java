/*
 * Exposes this binding's LinearLayout root through getRoot, which reads the rootView field between
 * TraceWeaver.i and TraceWeaver.o calls that share one tag.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ViewMatchingGame4v4Binding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(128345);
    LinearLayout localLinearLayout = rootView;
    TraceWeaver.o(128345);
    return localLinearLayout;
  }
}
