/*
 * Gives typed access to the views of card_horizontal_animation_layout. Both inflate overloads end
 * in bind, which finds the child with id recycler_view under the root and stores it alongside the
 * root cast to LinearLayout. The one-argument inflate passes no parent. The three-argument one
 * always inflates detached and adds the root to parent itself when asked. Each method pairs a
 * TraceWeaver.i call with a TraceWeaver.o call carrying the same number, and places the o call
 * before every return or throw.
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

import com.nearme.play.card.base.view.HorizontalAnimationRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardHorizontalAnimationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalAnimationRecyclerView recyclerView;

  private CardHorizontalAnimationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalAnimationRecyclerView recyclerView) {
    TraceWeaver.i(122677);
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    TraceWeaver.o(122677);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(122679);
    TraceWeaver.o(122679);
    return rootView;
  }

  @NonNull
  public static CardHorizontalAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122682);
    CardHorizontalAnimationLayoutBinding bindingMetaNamePlaceHolder = inflate(inflater, null, false);
    TraceWeaver.o(122682);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122683);
    // Passing false here returns the inflated view rather than parent. Attaching is then done by
    // hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_horizontal_animation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalAnimationLayoutBinding bindingMetaNamePlaceHolder = bind(root);
    TraceWeaver.o(122683);
    return bindingMetaNamePlaceHolder;
  }

  @NonNull
  public static CardHorizontalAnimationLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122685);
    int id;
    // The labelled block lets a failed lookup jump to the error path below, with id still holding
    // the id of the view that was not found.
    missingId: {
      id = R.id.recycler_view;
      HorizontalAnimationRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      CardHorizontalAnimationLayoutBinding bindingMetaNamePlaceHolder = new CardHorizontalAnimationLayoutBinding((LinearLayout) rootView, recyclerView);
      TraceWeaver.o(122685);
      return bindingMetaNamePlaceHolder;
    }
    // If recycler_view is absent, the message becomes "Missing required view with ID: " followed
    // by that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException ex = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(122685);
    throw ex;
  }
}
