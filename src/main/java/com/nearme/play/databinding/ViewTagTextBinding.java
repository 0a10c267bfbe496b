/*
 * Exposes the LinearLayout root of this view binding through getRoot, reading the rootView field
 * between TraceWeaver.i and TraceWeaver.o calls with the same tag.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ViewTagTextBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(128383);
    LinearLayout localLinearLayout = rootView;
    TraceWeaver.o(128383);
    return localLinearLayout;
  }
}
