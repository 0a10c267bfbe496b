/*
 * Wraps an inflated banner_recent_play_app_widget layout and exposes its FrameLayout root and
 * three child views as final fields. Both inflate overloads end in bind, which looks up each
 * required child by id. It builds the instance only when all three are found, and otherwise throws
 * a NullPointerException naming the first id that was not found. Each method places TraceWeaver.i
 * and TraceWeaver.o calls with one shared number around its work, and the exit call comes before
 * each return or throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class BannerRecentPlayAppWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QgTextView widgetBannerBtn;

  @NonNull
  public final QgImageView widgetBannerCloseIcon;

  @NonNull
  public final TextView widgetBannerContent;

  /**
   * Private, so an instance is created only by bind, after every child lookup has returned a
   * non-null view.
   */
  private BannerRecentPlayAppWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull QgTextView widgetBannerBtn, @NonNull QgImageView widgetBannerCloseIcon,
      @NonNull TextView widgetBannerContent) {
    TraceWeaver.i(121718);
    this.rootView = rootView;
    this.widgetBannerBtn = widgetBannerBtn;
    this.widgetBannerCloseIcon = widgetBannerCloseIcon;
    this.widgetBannerContent = widgetBannerContent;
    TraceWeaver.o(121718);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(121721);
    FrameLayout root = rootView;
    TraceWeaver.o(121721);
    return root;
  }

  /**
   * Inflates with no parent, so the root is left unattached and gets no layout params from a
   * container.
   */
  @NonNull
  public static BannerRecentPlayAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(121723);
    BannerRecentPlayAppWidgetBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(121723);
    return binding;
  }

  @NonNull
  public static BannerRecentPlayAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121726);
    // Passing false while still supplying parent lets the inflater build layout params from parent
    // without attaching the view; the attachment is done explicitly below. When attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.banner_recent_play_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    BannerRecentPlayAppWidgetBinding binding = bind(root);
    TraceWeaver.o(121726);
    return binding;
  }

  @NonNull
  public static BannerRecentPlayAppWidgetBinding bind(@NonNull View rootView) {
    TraceWeaver.i(121730);
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found. For example, if widget_banner_btn resolves but widget_banner_close_icon does not, the
    // exception names widget_banner_close_icon and widget_banner_content is never looked up.
    missingId: {
      id = R.id.widget_banner_btn;
      QgTextView widgetBannerBtn = ViewBindings.findChildViewById(rootView, id);
      if (widgetBannerBtn == null) {
        break missingId;
      }

      id = R.id.widget_banner_close_icon;
      QgImageView widgetBannerCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (widgetBannerCloseIcon == null) {
        break missingId;
      }

      id = R.id.widget_banner_content;
      TextView widgetBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetBannerContent == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout.
      BannerRecentPlayAppWidgetBinding binding = new BannerRecentPlayAppWidgetBinding((FrameLayout) rootView,
          widgetBannerBtn, widgetBannerCloseIcon, widgetBannerContent);
      TraceWeaver.o(121730);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(121730);
    throw e;
  }
}
