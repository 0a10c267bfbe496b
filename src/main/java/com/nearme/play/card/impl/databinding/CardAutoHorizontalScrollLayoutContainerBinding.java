/*
 * Wraps an inflated card_auto_horizontal_scroll_layout_container layout whose root is a
 * QgShadowCardView holding a ViewPager2 and a QgTabLayout. The inflate overloads build the view
 * tree and pass it to bind. bind checks both children and either returns the binding or throws a
 * NullPointerException naming the missing id. Each method is bracketed by TraceWeaver.i and
 * TraceWeaver.o calls with one shared number, and the exit call comes before each return or throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTabLayout;

public final class CardAutoHorizontalScrollLayoutContainerBinding implements ViewBinding {
  @NonNull
  private final QgShadowCardView rootView;

  @NonNull
  public final ViewPager2 scrollItem;

  @NonNull
  public final QgTabLayout tabLayout;

  /**
   * Private; bind is the only caller and supplies non-null children.
   */
  private CardAutoHorizontalScrollLayoutContainerBinding(@NonNull QgShadowCardView rootView,
      @NonNull ViewPager2 scrollItem, @NonNull QgTabLayout tabLayout) {
    TraceWeaver.i(121837);
    this.rootView = rootView;
    this.scrollItem = scrollItem;
    this.tabLayout = tabLayout;
    TraceWeaver.o(121837);
  }

  @Override
  @NonNull
  public QgShadowCardView getRoot() {
    TraceWeaver.i(121841);
    QgShadowCardView root = rootView;
    TraceWeaver.o(121841);
    return root;
  }

  /**
   * Inflates with a null parent and does not attach.
   */
  @NonNull
  public static CardAutoHorizontalScrollLayoutContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(121845);
    CardAutoHorizontalScrollLayoutContainerBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(121845);
    return binding;
  }

  @NonNull
  public static CardAutoHorizontalScrollLayoutContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121848);
    // parent is used only for layout params here, since attachToRoot is false; the attachment, if
    // requested, happens through addView below. That requires a non-null parent.
    View root = inflater.inflate(R.layout.card_auto_horizontal_scroll_layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardAutoHorizontalScrollLayoutContainerBinding binding = bind(root);
    TraceWeaver.o(121848);
    return binding;
  }

  @NonNull
  public static CardAutoHorizontalScrollLayoutContainerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(121855);
    int id;
    // scroll_item is looked up before tab_layout. If scroll_item is absent, the exception names it
    // even when tab_layout is also missing, because id still holds the value from the failed
    // lookup.
    missingId: {
      id = R.id.scroll_item;
      ViewPager2 scrollItem = ViewBindings.findChildViewById(rootView, id);
      if (scrollItem == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      QgTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root passed to bind must be a QgShadowCardView, or the cast fails.
      CardAutoHorizontalScrollLayoutContainerBinding binding = new CardAutoHorizontalScrollLayoutContainerBinding((QgShadowCardView) rootView, scrollItem, tabLayout);
      TraceWeaver.o(121855);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(121855);
    throw e;
  }
}
