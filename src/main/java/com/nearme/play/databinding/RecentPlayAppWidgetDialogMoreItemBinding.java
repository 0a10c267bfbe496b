/*
 * Returns the LinearLayout stored in rootView as this view binding's root, with the read wrapped
 * in a pair of TraceWeaver calls that share one id.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class RecentPlayAppWidgetDialogMoreItemBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(128155);
    LinearLayout fetchRoot = rootView;
    TraceWeaver.o(128155);
    return fetchRoot;
  }
}
