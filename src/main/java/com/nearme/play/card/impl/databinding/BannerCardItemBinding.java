/*
 * Binds the banner_card_item layout, a FrameLayout root holding one QgRoundedImageView with id
 * iv_icon, to typed fields. The two inflate overloads build the view and pass it to bind. bind
 * returns the binding when iv_icon is found and otherwise throws a NullPointerException that names
 * it.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class BannerCardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QgRoundedImageView ivIcon;

  private BannerCardItemBinding(@NonNull FrameLayout rootView,
      @NonNull QgRoundedImageView ivIcon) {
    TraceWeaver.i(121678);
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    TraceWeaver.o(121678);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(121683);
    FrameLayout localFrameLayout = rootView;
    TraceWeaver.o(121683);
    return localFrameLayout;
  }

  @NonNull
  public static BannerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(121686);
    // Detached inflation: with no parent, the root is not added anywhere and gets no layout params
    // from a parent.
    BannerCardItemBinding localBannerCardItemBinding = inflate(inflater, null, false);
    TraceWeaver.o(121686);
    return localBannerCardItemBinding;
  }

  @NonNull
  public static BannerCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121687);
    // The inflater is told never to attach. When attachToParent is true, parent must be non-null
    // for the addView call below.
    View root = inflater.inflate(R.layout.banner_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    BannerCardItemBinding localBannerCardItemBinding = bind(root);
    TraceWeaver.o(121687);
    return localBannerCardItemBinding;
  }

  @NonNull
  public static BannerCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(121691);
    // id keeps the looked-up view id so a missing view can be reported.
    int id;
    // There is only one lookup, so breaking out of this block always means iv_icon was missing,
    // and the error path reports that id by its resource name.
    missingId: {
      id = R.id.iv_icon;
      QgRoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though iv_icon
      // was found.
      BannerCardItemBinding localBannerCardItemBinding = new BannerCardItemBinding((FrameLayout) rootView, ivIcon);
      TraceWeaver.o(121691);
      return localBannerCardItemBinding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The exit trace is recorded before throwing, so the failure path still closes the entry trace
    // made at the start of bind.
    TraceWeaver.o(121691);
    throw exception;
  }
}
