/*
 * Wraps a layout whose whole root is a single QgTextView, exposed through the ViewBinding
 * interface.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * A view binding whose root view is a
 * {@link com.oplus.play.standalone.uiwidget.QgTextView}.
 */
@SuppressWarnings("unchecked")
public final class GameFootprintFootviewBinding implements ViewBinding {
  @NonNull
  private QgTextView rootView;

  /**
   * The covariant QgTextView return type lets callers use the text view directly without a cast.
   */
  @Override
  @NonNull
  public QgTextView getRoot() {
    TraceWeaver.i(127263);
    TraceWeaver.o(127263);
    return rootView;
  }

}
