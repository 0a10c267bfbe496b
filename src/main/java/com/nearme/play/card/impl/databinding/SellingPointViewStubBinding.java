/*
 * Wraps a layout whose root view is a QgTextView with no children to look up, so the binding holds
 * only that root. The inflate overloads inflate the layout, attach it only when asked, and pass it
 * to bind, which rejects null and casts.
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

public final class SellingPointViewStubBinding implements ViewBinding {
  @NonNull
  private final QgTextView rootView;

  private SellingPointViewStubBinding(@NonNull QgTextView rootView) {
    TraceWeaver.i(126955);
    this.rootView = rootView;
    TraceWeaver.o(126955);
  }

  @Override
  @NonNull
  public QgTextView getRoot() {
    TraceWeaver.i(126958);
    QgTextView root = this.rootView;
    TraceWeaver.o(126958);
    return root;
  }

  @NonNull
  public static SellingPointViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126960);
    SellingPointViewStubBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126960);
    return binding;
  }

  @NonNull
  public static SellingPointViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126962);
    View root = inflater.inflate(R.layout.selling_point_view_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    SellingPointViewStubBinding binding = bind(root);
    TraceWeaver.o(126962);
    return binding;
  }

  @NonNull
  public static SellingPointViewStubBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126964);
    // Even with the NonNull annotation, a null root is checked here and reported as a
    // NullPointerException with the message rootView. The closing trace call runs before the
    // throw.
    if (rootView == null) {
      NullPointerException exception = new NullPointerException("rootView");
      TraceWeaver.o(126964);
      throw exception;
    }

    // Any root that is not a QgTextView fails here with ClassCastException, so this binding only
    // fits views inflated from selling_point_view_stub.
    SellingPointViewStubBinding binding = new SellingPointViewStubBinding((QgTextView) rootView);
    TraceWeaver.o(126964);
    return binding;
  }
}
