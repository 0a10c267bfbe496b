/*
 * Returns the RelativeLayout root of this view binding through getRoot, reading the rootView field
 * between TraceWeaver.i and TraceWeaver.o calls that share the same tag.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class WelfareEventBannerChildBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(128411);
    RelativeLayout localRelativeLayout = rootView;
    TraceWeaver.o(128411);
    return localRelativeLayout;
  }
}
