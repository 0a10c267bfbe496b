/*
 * Wraps the inflated card_ke_coin_welfare_recent_game_item layout so callers get its root and two
 * child views as typed fields instead of repeated lookups. Both inflate overloads end in bind,
 * which finds the two children, casts the root to LinearLayout and passes all three views to the
 * private constructor. A binding exists only when every required child was found; otherwise bind
 * throws a NullPointerException naming the first missing id. Each method wraps its work in
 * TraceWeaver.i and TraceWeaver.o calls sharing one number, and the o call runs on every exit, the
 * throw included.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardKeCoinWelfareRecentGameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIRecyclerView keCoinWelfareGameContainer;

  @NonNull
  public final LinearLayout keCoinWelfareTaskContainer;

  private CardKeCoinWelfareRecentGameItemBinding(@NonNull LinearLayout rootView,
      @NonNull COUIRecyclerView keCoinWelfareGameContainer,
      @NonNull LinearLayout keCoinWelfareTaskContainer) {
    TraceWeaver.i(123058);
    this.rootView = rootView;
    this.keCoinWelfareGameContainer = keCoinWelfareGameContainer;
    this.keCoinWelfareTaskContainer = keCoinWelfareTaskContainer;
    TraceWeaver.o(123058);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(123063);
    LinearLayout root = rootView;
    TraceWeaver.o(123063);
    return root;
  }

  @NonNull
  public static CardKeCoinWelfareRecentGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(123066);
    CardKeCoinWelfareRecentGameItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(123066);
    return binding;
  }

  /**
   * The inflater is told not to attach, so it returns the inflated view itself rather than parent,
   * and bind needs that view as its root; parent is still passed so the layout params come from
   * it. Passing attachToParent as true needs a non-null parent.
   */
  @NonNull
  public static CardKeCoinWelfareRecentGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(123070);
    View view = inflater.inflate(R.layout.card_ke_coin_welfare_recent_game_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    CardKeCoinWelfareRecentGameItemBinding binding = bind(view);
    TraceWeaver.o(123070);
    return binding;
  }

  @NonNull
  public static CardKeCoinWelfareRecentGameItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(123076);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the error path with id still holding the failed lookup;
    // for example, if the game container is found but the task container is not, the message names
    // ke_coin_welfare_task_container.
    missingId: {
      id = R.id.ke_coin_welfare_game_container;
      COUIRecyclerView keCoinWelfareGameContainer = ViewBindings.findChildViewById(rootView, id);
      if (keCoinWelfareGameContainer == null) {
        break missingId;
      }

      id = R.id.ke_coin_welfare_task_container;
      LinearLayout keCoinWelfareTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (keCoinWelfareTaskContainer == null) {
        break missingId;
      }

      CardKeCoinWelfareRecentGameItemBinding binding = new CardKeCoinWelfareRecentGameItemBinding((LinearLayout) rootView, keCoinWelfareGameContainer, keCoinWelfareTaskContainer);
      TraceWeaver.o(123076);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(123076);
    throw exception;
  }
}
