/*
 * Returns the RelativeLayout stored in rootView as this view binding's root, with the read wrapped
 * in TraceWeaver calls that share one id.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public final class RefreshHeadBinding implements ViewBinding {

  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(128194);
    RelativeLayout fetchRoot = rootView;
    TraceWeaver.o(128194);
    return fetchRoot;
  }
}
