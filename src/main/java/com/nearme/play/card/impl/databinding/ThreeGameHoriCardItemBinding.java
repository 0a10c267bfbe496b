/*
 * Binds a LinearLayout-rooted layout with seven required children: an ImageView, a
 * QgRoundedImageView, a FrameLayout, a CircleSweepProgressView and three QgTextView fields. The
 * inflate overloads create the view and hand it to bind. bind finds each child by id in a fixed
 * order and builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id. Callers then read the public fields directly
 * and use getRoot to place the view.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ThreeGameHoriCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardBg;

  @NonNull
  public final QgRoundedImageView ivIcon;

  @NonNull
  public final FrameLayout ivIconLy;

  @NonNull
  public final CircleSweepProgressView ivProgress;

  @NonNull
  public final QgTextView tvDesc;

  @NonNull
  public final QgTextView tvName;

  @NonNull
  public final QgTextView tvQuickGameSymbol;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * its lookup returned a non-null view.
   */
  private ThreeGameHoriCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardBg,
      @NonNull QgRoundedImageView ivIcon, @NonNull FrameLayout ivIconLy,
      @NonNull CircleSweepProgressView ivProgress, @NonNull QgTextView tvDesc,
      @NonNull QgTextView tvName, @NonNull QgTextView tvQuickGameSymbol) {
    TraceWeaver.i(127043);
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.ivIcon = ivIcon;
    this.ivIconLy = ivIconLy;
    this.ivProgress = ivProgress;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvQuickGameSymbol = tvQuickGameSymbol;
    TraceWeaver.o(127043);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(127044);
    LinearLayout root = this.rootView;
    TraceWeaver.o(127044);
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it and set its params.
   */
  @NonNull
  public static ThreeGameHoriCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(127046);
    ThreeGameHoriCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(127046);
    return binding;
  }

  @NonNull
  public static ThreeGameHoriCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(127048);
    // attach is always false in the inflate call; attaching happens through addView below only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.three_game_hori_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ThreeGameHoriCardItemBinding binding = bind(root);
    TraceWeaver.o(127048);
    return binding;
  }

  @NonNull
  public static ThreeGameHoriCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(127050);
    // A missing child view breaks out to the error below with its id.
    int id;
    // The lookups run card_bg, iv_icon, iv_icon_ly, iv_progress, tv_desc, tv_name,
    // tv_quick_game_symbol. If only tv_name is missing, the first five succeed, id ends as
    // R.id.tv_name, and tv_quick_game_symbol is never searched.
    missingId: {
      id = R.id.card_bg;
      ImageView cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      QgRoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_ly;
      FrameLayout ivIconLy = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLy == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      CircleSweepProgressView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      QgTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      QgTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_quick_game_symbol;
      QgTextView tvQuickGameSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickGameSymbol == null) {
        break missingId;
      }

      // All seven children were found; the root is cast to LinearLayout, so a layout with another
      // root type throws ClassCastException here.
      ThreeGameHoriCardItemBinding binding = new ThreeGameHoriCardItemBinding((LinearLayout) rootView, cardBg, ivIcon, ivIconLy, ivProgress, tvDesc, tvName, tvQuickGameSymbol);
      TraceWeaver.o(127050);
      return binding;
    }

    // The stored int id is turned into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: "
        .concat(missingId));
    // The closing trace call comes before the throw, so the entry and exit calls stay paired on
    // the failure path too.
    TraceWeaver.o(127050);
    throw exception;
  }
}
