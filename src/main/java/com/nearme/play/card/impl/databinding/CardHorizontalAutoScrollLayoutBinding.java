/*
 * Wraps card_horizontal_auto_scroll_layout, whose root view is itself the AutoScrollRecyclerView,
 * so no child lookup is needed. Both inflate overloads finish in bind. bind rejects a null root
 * and then casts it twice, once for the root field and once for autoScrollRecyclerView, so the two
 * fields refer to the same object. The three-argument inflate always inflates detached and adds
 * the view to parent only when attachToParent is true.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.AutoScrollRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardHorizontalAutoScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final AutoScrollRecyclerView rootView;

  @NonNull
  public final AutoScrollRecyclerView autoScrollRecyclerView;

  private CardHorizontalAutoScrollLayoutBinding(@NonNull AutoScrollRecyclerView rootView,
      @NonNull AutoScrollRecyclerView autoScrollRecyclerView) {
    TraceWeaver.i(122726);
    this.rootView = rootView;
    this.autoScrollRecyclerView = autoScrollRecyclerView;
    TraceWeaver.o(122726);
  }

  @Override
  @NonNull
  public AutoScrollRecyclerView getRoot() {
    TraceWeaver.i(122729);
    TraceWeaver.o(122729);
    return rootView;
  }

  @NonNull
  public static CardHorizontalAutoScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122731);
    CardHorizontalAutoScrollLayoutBinding bindingMetaNamePlaceHolder = inflate(inflater, null, false);
    TraceWeaver.o(122731);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalAutoScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122734);
    View root = inflater.inflate(R.layout.card_horizontal_auto_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalAutoScrollLayoutBinding bindingMetaNamePlaceHolder = bind(root);
    TraceWeaver.o(122734);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalAutoScrollLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122735);
    // The NonNull annotation does not stop a null at run time, so it is checked here.
    // TraceWeaver.o is called before the throw so the entry call still has its match.
    if (rootView == null) {
      NullPointerException ex = new NullPointerException("rootView");
      TraceWeaver.o(122735);
      throw ex;
    }

    // A root of any other view type fails at this cast with ClassCastException instead of
    // returning a binding.
    AutoScrollRecyclerView autoScrollRecyclerView = (AutoScrollRecyclerView) rootView;

    CardHorizontalAutoScrollLayoutBinding bindingMetaNamePlaceHolder = new CardHorizontalAutoScrollLayoutBinding((AutoScrollRecyclerView) rootView, autoScrollRecyclerView);
    TraceWeaver.o(122735);
    return bindingMetaNamePlaceHolder;
  }
}
