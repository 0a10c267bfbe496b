/*
 * Gives typed access to card_horizontal_scroll_layout, a LinearLayout root holding a
 * QgRecyclerView with id recycler_view. Both inflate overloads pass the inflated root to bind.
 * bind searches the root's children for that id and either returns a binding holding both views or
 * throws NullPointerException naming the missing id. The three-argument inflate inflates detached
 * and adds the root to parent itself when attachToParent is true. Each method pairs TraceWeaver.i
 * with TraceWeaver.o, calling o before every return and throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public final class CardHorizontalScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QgRecyclerView recyclerView;

  private CardHorizontalScrollLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull QgRecyclerView recyclerView) {
    TraceWeaver.i(122786);
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    TraceWeaver.o(122786);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(122788);
    TraceWeaver.o(122788);
    return rootView;
  }

  @NonNull
  public static CardHorizontalScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122792);
    CardHorizontalScrollLayoutBinding bindingMetaNamePlaceHolder = inflate(inflater, null, false);
    TraceWeaver.o(122792);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122794);
    // The false flag makes inflate return the inflated root instead of parent. The addView below
    // then does the attaching, which fails if parent is null.
    View root = inflater.inflate(R.layout.card_horizontal_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalScrollLayoutBinding bindingMetaNamePlaceHolder = bind(root);
    TraceWeaver.o(122794);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalScrollLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122796);
    int id;
    // The labelled block gives one exit to the error path. id is set before the lookup so it is
    // still available to build the message after the break.
    missingId: {
      id = R.id.recycler_view;
      QgRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // ClassCastException.
      CardHorizontalScrollLayoutBinding bindingMetaNamePlaceHolder = new CardHorizontalScrollLayoutBinding((LinearLayout) rootView, recyclerView);
      TraceWeaver.o(122796);
      return bindingMetaNamePlaceHolder;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(122796);
    throw ex;
  }
}
