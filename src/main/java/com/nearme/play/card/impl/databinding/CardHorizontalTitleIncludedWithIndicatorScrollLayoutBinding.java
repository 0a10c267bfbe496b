/*
 * Binds card_horizontal_title_included_with_indicator_scroll_layout, whose root is a
 * RelativeLayout. The layout has a horizontal recycler, an indicator view and its container, a
 * background image and two containers. It checks the same six ids as the all-screen indicator
 * binding, in the same order with the same failure handling, but has no title, ly_round or
 * ly_shadow views. inflate routes to bind, which either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.QgHorizontalRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commonContainer;

  @NonNull
  public final FrameLayout container;

  /**
   * Typed as a plain View, so bind accepts a view of any class under the indicator id.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final FrameLayout indicatorContainer;

  @NonNull
  public final QgHorizontalRecyclerView recyclerView;

  @NonNull
  public final ImageView vBg;

  /**
   * Private; reached only from bind, after all six lookups have returned non-null views.
   */
  private CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding(
      @NonNull RelativeLayout rootView, @NonNull LinearLayout commonContainer,
      @NonNull FrameLayout container, @NonNull View indicator,
      @NonNull FrameLayout indicatorContainer, @NonNull QgHorizontalRecyclerView recyclerView,
      @NonNull ImageView vBg) {
    TraceWeaver.i(122959);
    this.rootView = rootView;
    this.commonContainer = commonContainer;
    this.container = container;
    this.indicator = indicator;
    this.indicatorContainer = indicatorContainer;
    this.recyclerView = recyclerView;
    this.vBg = vBg;
    TraceWeaver.o(122959);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(122964);
    RelativeLayout root = rootView;
    TraceWeaver.o(122964);
    return root;
  }

  @NonNull
  public static CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached without parent-derived layout params.
    TraceWeaver.i(122967);
    CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122967);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122970);
    // Inflates without attaching so layout params come from parent. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.card_horizontal_title_included_with_indicator_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding binding = bind(root);
    TraceWeaver.o(122970);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding bind(
      @NonNull View rootView) {
    TraceWeaver.i(122975);
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      // The lookup order fixes which id is reported. If both container and v_bg are missing, the
      // message names container.
      id = R.id.common_container;
      LinearLayout commonContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      FrameLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // findChildViewById is generic, so its result is cast to QgHorizontalRecyclerView at this
      // assignment. A view of another class under recycler_view fails here with
      // ClassCastException, not with the missing-view exception.
      QgHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.v_bg;
      ImageView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The cast to RelativeLayout succeeds only for a RelativeLayout root; any other root type
      // throws ClassCastException after every lookup has passed.
      CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding binding = new CardHorizontalTitleIncludedWithIndicatorScrollLayoutBinding((RelativeLayout) rootView, commonContainer, container, indicator, indicatorContainer, recyclerView, vBg);
      TraceWeaver.o(122975);
      return binding;
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(122975);
    throw exception;
  }
}
