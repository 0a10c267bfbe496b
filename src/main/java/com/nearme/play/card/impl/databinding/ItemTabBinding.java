/*
 * Binds item_tab, whose root is itself a QgTextView, so the binding's root and tabText are one
 * object. inflate calls bind, which checks for null and casts without any ID lookup.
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

public final class ItemTabBinding implements ViewBinding {
  @NonNull
  private final QgTextView rootView;

  /**
   * Same view as rootView, so setting text here changes the tab's root.
   */
  @NonNull
  public final QgTextView tabText;

  private ItemTabBinding(@NonNull QgTextView rootView, @NonNull QgTextView tabText) {
    TraceWeaver.i(126046);
    this.rootView = rootView;
    this.tabText = tabText;
    TraceWeaver.o(126046);
  }

  @Override
  @NonNull
  public QgTextView getRoot() {
    TraceWeaver.i(126048);
    QgTextView root = this.rootView;
    TraceWeaver.o(126048);
    return root;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126049);
    ItemTabBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126049);
    return binding;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    TraceWeaver.i(126051);
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    ItemTabBinding binding = bind(root);
    TraceWeaver.o(126051);
    return binding;
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126052);
    // The only failure check, as there are no children to look up; the trace section is closed
    // before throwing to keep the calls paired.
    if (rootView == null) {
      NullPointerException exception = new NullPointerException("rootView");
      TraceWeaver.o(126052);
      throw exception;
    }

    // A root that is not a QgTextView fails here with ClassCastException.
    QgTextView tabText = (QgTextView) rootView;

    ItemTabBinding binding = new ItemTabBinding((QgTextView) rootView, tabText);
    TraceWeaver.o(126052);
    return binding;
  }
}
