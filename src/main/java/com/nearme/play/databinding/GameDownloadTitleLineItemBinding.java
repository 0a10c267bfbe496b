/*
 * Holds the root RelativeLayout of a title-line item and hands it out via ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * A view binding whose root view is a {@link android.widget.RelativeLayout}.
 */
@SuppressWarnings("unchecked")
public final class GameDownloadTitleLineItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Returns the stored root typed as RelativeLayout instead of ViewBinding's View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(127278);
    TraceWeaver.o(127278);
    return rootView;
  }

}
