/*
 * Exposes this binding's COUIScrollView root through getRoot, which reads the rootView field
 * between TraceWeaver.i and TraceWeaver.o calls that carry one matching tag.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.scrollview.COUIScrollView;
import com.dalreren.perftest.trace.TraceWeaver;

public final class WindowSelectTagBinding implements ViewBinding {
  @NonNull
  private COUIScrollView rootView;

  @Override
  @NonNull
  public COUIScrollView getRoot() {
    TraceWeaver.i(128396);
    COUIScrollView localCOUIScrollView = rootView;
    TraceWeaver.o(128396);
    return localCOUIScrollView;
  }
}
