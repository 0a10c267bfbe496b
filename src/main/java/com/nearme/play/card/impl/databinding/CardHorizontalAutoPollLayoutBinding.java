/*
 * Gives typed access to the views of card_horizontal_auto_poll_layout. Either inflate overload
 * hands the new root to bind. bind looks up the AutoPollRecyclerView with id recycler_view among
 * the root's children and keeps it with the root cast to LinearLayout. The three-argument inflate
 * never lets the inflater attach the view and instead calls addView on parent itself when
 * attachToParent is true. Each exit path calls TraceWeaver.o with the number its entry call used.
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

import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardHorizontalAutoPollLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoPollRecyclerView recyclerView;

  private CardHorizontalAutoPollLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoPollRecyclerView recyclerView) {
    TraceWeaver.i(122698);
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    TraceWeaver.o(122698);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(122702);
    TraceWeaver.o(122702);
    return rootView;
  }

  @NonNull
  public static CardHorizontalAutoPollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122705);
    CardHorizontalAutoPollLayoutBinding bindingMetaNamePlaceHolder = inflate(inflater, null, false);
    TraceWeaver.o(122705);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalAutoPollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122709);
    // Inflating with attach set to false keeps the returned view as the layout root. This is why
    // addView follows and why parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_horizontal_auto_poll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalAutoPollLayoutBinding bindingMetaNamePlaceHolder = bind(root);
    TraceWeaver.o(122709);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalAutoPollLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122712);
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception, so no
    // binding is ever built with a missing child.
    missingId: {
      id = R.id.recycler_view;
      AutoPollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      CardHorizontalAutoPollLayoutBinding bindingMetaNamePlaceHolder = new CardHorizontalAutoPollLayoutBinding((LinearLayout) rootView, recyclerView);
      TraceWeaver.o(122712);
      return bindingMetaNamePlaceHolder;
    }
    // The resource name of the id that failed is used so the exception text identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(122712);
    throw ex;
  }
}
