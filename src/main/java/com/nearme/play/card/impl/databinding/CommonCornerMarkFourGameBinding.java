/*
 * Wraps a layout whose root is a single QgTextView so callers can reach it through a typed field.
 * Both inflate overloads end in bind. bind casts the given root and stores that same object as
 * both the root and cornerMarkInfo, so it looks up no children. Each method opens with
 * TraceWeaver.i and closes with TraceWeaver.o using one number per method, including on the path
 * that throws.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CommonCornerMarkFourGameBinding implements ViewBinding {
  @NonNull
  private final QgTextView rootView;

  /**
   * Refers to the same object as rootView, because the layout has no child views to look up.
   */
  @NonNull
  public final QgTextView cornerMarkInfo;

  private CommonCornerMarkFourGameBinding(@NonNull QgTextView rootView,
      @NonNull QgTextView cornerMarkInfo) {
    TraceWeaver.i(124221);
    this.rootView = rootView;
    this.cornerMarkInfo = cornerMarkInfo;
    TraceWeaver.o(124221);
  }

  @Override
  @NonNull
  public QgTextView getRoot() {
    TraceWeaver.i(124225);
    QgTextView root = rootView;
    TraceWeaver.o(124225);
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static CommonCornerMarkFourGameBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(124228);
    CommonCornerMarkFourGameBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(124228);
    return binding;
}

  /**
   * Inflates the layout; if {@code attachToRoot} is true, it is added to {@code rootView}.
   */
  @NonNull
  public static CommonCornerMarkFourGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup rootView, boolean attachToRoot) {
    TraceWeaver.i(124232);
    // Passing the parent with attachToRoot false lets the inflater build layout params from that
    // parent while still returning the inflated root itself. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.common_corner_mark_four_game, rootView, false);
    if (attachToRoot) {
      // When attachToRoot is true, rootView must be non-null, or this call throws.
      rootView.addView(root);
    }
    CommonCornerMarkFourGameBinding binding = bind(root);
    TraceWeaver.o(124232);
    return binding;
}

  /**
   * Binds the views of an inflated layout given its root view.
   */
  @NonNull
  public static CommonCornerMarkFourGameBinding bind(@NonNull View rootView) {
    TraceWeaver.i(124236);
    // A null root becomes a NullPointerException with the message "rootView", and the trace is
    // closed before the throw.
    if (rootView == null) {
      NullPointerException exception = new NullPointerException("rootView");
      TraceWeaver.o(124236);
      throw exception;
    }

    // The root itself is the bound view, so a root of any other type fails here with a
    // ClassCastException.
    QgTextView cornerMarkInfo = (QgTextView) rootView;

    CommonCornerMarkFourGameBinding binding = new CommonCornerMarkFourGameBinding((QgTextView) rootView, cornerMarkInfo);
    TraceWeaver.o(124236);
    return binding;
  }
}
