/*
 * Wraps card_horizontal_sanp_layout_container, whose only bound view is its HorizontalScrollView
 * root, so the binding holds nothing besides that root. Both inflate overloads pass the inflated
 * view to bind, which rejects null and casts the view. The three-argument overload inflates
 * detached and attaches to parent by hand when attachToParent is true, which requires a non-null
 * parent in that case.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardHorizontalSanpLayoutContainerBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  private CardHorizontalSanpLayoutContainerBinding(@NonNull HorizontalScrollView rootView) {
    TraceWeaver.i(122770);
    this.rootView = rootView;
    TraceWeaver.o(122770);
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    TraceWeaver.i(122771);
    TraceWeaver.o(122771);
    return rootView;
  }

  @NonNull
  public static CardHorizontalSanpLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122772);
    CardHorizontalSanpLayoutContainerBinding bindingMetaNamePlaceHolder = inflate(inflater, null, false);
    TraceWeaver.o(122772);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalSanpLayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122773);
    // Because attach is false, inflate returns the new scroll view itself, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.card_horizontal_sanp_layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalSanpLayoutContainerBinding bindingMetaNamePlaceHolder = bind(root);
    TraceWeaver.o(122773);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalSanpLayoutContainerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122775);
    if (rootView == null) {
      NullPointerException ex = new NullPointerException("rootView");
      TraceWeaver.o(122775);
      throw ex;
    }

    // The cast is the only type check, so a root of another type fails here with
    // ClassCastException.
    CardHorizontalSanpLayoutContainerBinding bindingMetaNamePlaceHolder = new CardHorizontalSanpLayoutContainerBinding((HorizontalScrollView) rootView);
    TraceWeaver.o(122775);
    return bindingMetaNamePlaceHolder;
  }
}
