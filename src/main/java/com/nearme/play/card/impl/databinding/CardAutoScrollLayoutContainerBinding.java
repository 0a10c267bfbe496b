/*
 * Wraps an inflated card_auto_scroll_layout_container layout whose root view is itself a QgBanner.
 * That root is exposed both through getRoot and as scrollBanner. The inflate overloads create the
 * tree and pass it to bind, which does no child lookups, unlike the other bindings in this
 * package. Each method is wrapped in TraceWeaver.i and TraceWeaver.o calls with one shared number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.QgBanner;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardAutoScrollLayoutContainerBinding implements ViewBinding {
  @NonNull
  private final QgBanner rootView;

  /**
   * The same object as rootView, because bind passes the root cast to QgBanner for both
   * constructor arguments.
   */
  @NonNull
  public final QgBanner scrollBanner;

  private CardAutoScrollLayoutContainerBinding(@NonNull QgBanner rootView,
      @NonNull QgBanner scrollBanner) {
    TraceWeaver.i(121996);
    this.rootView = rootView;
    this.scrollBanner = scrollBanner;
    TraceWeaver.o(121996);
  }

  @Override
  @NonNull
  public QgBanner getRoot() {
    TraceWeaver.i(121999);
    QgBanner root = rootView;
    TraceWeaver.o(121999);
    return root;
  }

  @NonNull
  public static CardAutoScrollLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122001);
    CardAutoScrollLayoutContainerBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122001);
    return binding;
  }

  @NonNull
  public static CardAutoScrollLayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122007);
    // parent is used only for layout params; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.card_auto_scroll_layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardAutoScrollLayoutContainerBinding binding = bind(root);
    TraceWeaver.o(122007);
    return binding;
  }

  @NonNull
  public static CardAutoScrollLayoutContainerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122012);
    // This explicit null check stands in for the child lookups of the other bindings, so a null
    // root fails with the message "rootView".
    if (rootView == null) {
      NullPointerException e = new NullPointerException("rootView");
      TraceWeaver.o(122012);
      throw e;
    }
    
    // Requires the layout root to be a QgBanner; any other view type throws ClassCastException.
    QgBanner scrollBanner = (QgBanner) rootView;
    CardAutoScrollLayoutContainerBinding binding = new CardAutoScrollLayoutContainerBinding(scrollBanner, scrollBanner);
    TraceWeaver.o(122012);
    return binding;
  }
}
