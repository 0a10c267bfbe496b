/*
 * Holds a RoundFrameLayout and returns it as this view binding's root.
 */
package com.support.component.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.poplist.RoundFrameLayout;

public final class CouiInputPopupListWindowLayoutBinding implements ViewBinding {
  @NonNull
  private RoundFrameLayout rootView;

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

}
