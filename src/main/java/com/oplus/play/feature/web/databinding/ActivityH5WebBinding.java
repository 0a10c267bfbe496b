/*
 * getRoot returns the private rootView field typed as RelativeLayout, narrowing the View return
 * type that ViewBinding declares so callers can use the layout without a cast.
 */
package com.oplus.play.feature.web.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class ActivityH5WebBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    TraceWeaver.i(82959);
    RelativeLayout localRelativeLayout = rootView;
    TraceWeaver.o(82959);
    return localRelativeLayout;
  }
}
