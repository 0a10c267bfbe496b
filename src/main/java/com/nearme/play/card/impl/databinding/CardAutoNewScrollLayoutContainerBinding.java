/*
 * Wraps an inflated card_auto_new_scroll_layout_container layout, exposing its RelativeLayout root
 * and three children: a PagePointerView, a PagerContainer and a NoScrollViewPager. The inflate
 * overloads build the view tree and delegate to bind. bind resolves the children in order and
 * either returns a complete binding or throws a NullPointerException naming the first id not
 * found. Every method is bracketed by a TraceWeaver.i and TraceWeaver.o pair with a shared number,
 * and the exit call comes before each return or throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.NoScrollViewPager;
import com.nearme.play.card.base.view.PagePointerView;
import com.nearme.play.card.base.view.PagerContainer;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardAutoNewScrollLayoutContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagePointerView bannerIndicator;

  @NonNull
  public final PagerContainer pagerContainer;

  /**
   * Bound to the same scroll_item id that CardAutoHorizontalScrollLayoutContainerBinding reads as
   * a ViewPager2; in this layout that id must be a NoScrollViewPager.
   */
  @NonNull
  public final NoScrollViewPager scrollItem;

  /**
   * Private; only bind constructs instances, with all children already checked.
   */
  private CardAutoNewScrollLayoutContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull PagePointerView bannerIndicator, @NonNull PagerContainer pagerContainer,
      @NonNull NoScrollViewPager scrollItem) {
    TraceWeaver.i(121942);
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.pagerContainer = pagerContainer;
    this.scrollItem = scrollItem;
    TraceWeaver.o(121942);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(121946);
    RelativeLayout root = rootView;
    TraceWeaver.o(121946);
    return root;
  }

  /**
   * Detached inflation with no parent.
   */
  @NonNull
  public static CardAutoNewScrollLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(121949);
    CardAutoNewScrollLayoutContainerBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(121949);
    return binding;
  }

  @NonNull
  public static CardAutoNewScrollLayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121952);
    // Because attachToRoot is false, parent contributes only layout params and addView does the
    // attaching. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.card_auto_new_scroll_layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardAutoNewScrollLayoutContainerBinding binding = bind(root);
    TraceWeaver.o(121952);
    return binding;
  }

  @NonNull
  public static CardAutoNewScrollLayoutContainerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(121958);
    int id;
    // id is reassigned before each lookup, so the error path reports the first missing view. For
    // example, if banner_indicator resolves but pager_container does not, the message names
    // pager_container and scroll_item is never searched.
    missingId: {
      id = R.id.banner_indicator;
      PagePointerView bannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.pager_container;
      PagerContainer pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.scroll_item;
      NoScrollViewPager scrollItem = ViewBindings.findChildViewById(rootView, id);
      if (scrollItem == null) {
        break missingId;
      }

      // bind's argument must be a RelativeLayout.
      CardAutoNewScrollLayoutContainerBinding binding = new CardAutoNewScrollLayoutContainerBinding((RelativeLayout) rootView, bannerIndicator, pagerContainer, scrollItem);
      TraceWeaver.o(121958);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(121958);
    throw e;
  }
}
