/*
 * Wraps card_horizontal_new_scroll_layout, whose root is the QgCardRecyclerView, so the binding
 * exposes that one view under two names. Both inflate overloads route through bind. bind throws
 * NullPointerException for a null root and otherwise casts it to fill both rootView and
 * recyclerView with the same object. The three-argument inflate inflates without attaching and
 * then adds the root to parent only when attachToParent is true.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardHorizontalNewScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final QgCardRecyclerView rootView;

  @NonNull
  public final QgCardRecyclerView recyclerView;

  private CardHorizontalNewScrollLayoutBinding(@NonNull QgCardRecyclerView rootView,
      @NonNull QgCardRecyclerView recyclerView) {
    TraceWeaver.i(122749);
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    TraceWeaver.o(122749);
  }

  @Override
  @NonNull
  public QgCardRecyclerView getRoot() {
    TraceWeaver.i(122751);
    TraceWeaver.o(122751);
    return rootView;
  }

  @NonNull
  public static CardHorizontalNewScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122754);
    CardHorizontalNewScrollLayoutBinding bindingMetaNamePlaceHolder = inflate(inflater, null, false);
    TraceWeaver.o(122754);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalNewScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122758);
    View root = inflater.inflate(R.layout.card_horizontal_new_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalNewScrollLayoutBinding bindingMetaNamePlaceHolder = bind(root);
    TraceWeaver.o(122758);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalNewScrollLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122763);
    // The check gives a NullPointerException naming rootView rather than a failure deeper in the
    // cast. The tracing exit call comes first so it is still made on this path.
    if (rootView == null) {
      NullPointerException ex = new NullPointerException("rootView");
      TraceWeaver.o(122763);
      throw ex;
    }

    // The cast fails with ClassCastException if the layout's root is not a QgCardRecyclerView.
    QgCardRecyclerView recyclerView = (QgCardRecyclerView) rootView;

    CardHorizontalNewScrollLayoutBinding bindingMetaNamePlaceHolder = new CardHorizontalNewScrollLayoutBinding((QgCardRecyclerView) rootView, recyclerView);
    TraceWeaver.o(122763);
    return bindingMetaNamePlaceHolder;
  }
}
