/*
 * Binds the item_multi_rank_game layout: a ranked game row with a button, a rounded icon, a title,
 * a subtitle, a progress view and a rank number text. The inflate overloads produce the root and
 * pass it to bind. bind looks up the six children in a fixed order and throws on the first one
 * that is missing, so the private constructor only receives non-null views. Every method pairs
 * TraceWeaver.i and TraceWeaver.o with the same number and calls the exit before returning or
 * throwing.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Exposes the six children as public final fields and the ConstraintLayout root through getRoot.
 */
public final class ItemMultiRankGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QgButton gameBtn;

  @NonNull
  public final QgRoundedImageView gameIcon;

  @NonNull
  public final QgTextView gameSubtitle;

  @NonNull
  public final QgTextView gameTitle;

  @NonNull
  public final CircleSweepProgressView ivProgress;

  @NonNull
  public final QgTextView rankNum;

  /**
   * Private and only called by bind after every lookup has succeeded; it stores the views
   * unchanged.
   */
  private ItemMultiRankGameBinding(@NonNull ConstraintLayout rootView, @NonNull QgButton gameBtn,
      @NonNull QgRoundedImageView gameIcon, @NonNull QgTextView gameSubtitle,
      @NonNull QgTextView gameTitle, @NonNull CircleSweepProgressView ivProgress,
      @NonNull QgTextView rankNum) {
    TraceWeaver.i(125937);
    this.rootView = rootView;
    this.gameBtn = gameBtn;
    this.gameIcon = gameIcon;
    this.gameSubtitle = gameSubtitle;
    this.gameTitle = gameTitle;
    this.ivProgress = ivProgress;
    this.rankNum = rankNum;
    TraceWeaver.o(125937);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(125939);
    ConstraintLayout root = rootView;
    TraceWeaver.o(125939);
    return root;
  }

  @NonNull
  public static ItemMultiRankGameBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(125941);
    // Same as calling the three-argument overload with a null parent and no attaching.
    ItemMultiRankGameBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(125941);
    return binding;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ItemMultiRankGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(125943);
    // The inflater always gets false, so parent only supplies layout params and addView does the
    // attaching.
    View root = inflater.inflate(R.layout.item_multi_rank_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ItemMultiRankGameBinding binding = bind(root);
    TraceWeaver.o(125943);
    return binding;
  }

  @NonNull
  public static ItemMultiRankGameBinding bind(@NonNull View rootView) {
    TraceWeaver.i(125948);
    // Leaves the block with the id of the first missing view in "id".
    int id;
    // Checks game_btn, game_icon, game_subtitle, game_title, iv_progress and rank_num in that
    // order. If game_title is absent, for example, id holds R.id.game_title at the break and
    // iv_progress and rank_num are never looked up.
    missingId: {
      id = R.id.game_btn;
      QgButton gameBtn = ViewBindings.findChildViewById(rootView, id);
      if (gameBtn == null) {
        break missingId;
      }

      id = R.id.game_icon;
      QgRoundedImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_subtitle;
      QgTextView gameSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (gameSubtitle == null) {
        break missingId;
      }

      id = R.id.game_title;
      QgTextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      CircleSweepProgressView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.rank_num;
      QgTextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      // Runs only when all six lookups succeed, and throws ClassCastException if the root is not a
      // ConstraintLayout.
      ItemMultiRankGameBinding binding = new ItemMultiRankGameBinding((ConstraintLayout) rootView, gameBtn, gameIcon, gameSubtitle, gameTitle, ivProgress, rankNum);
      TraceWeaver.o(125948);
      return binding;
    }
    // The failed id is turned into its resource name, so the NullPointerException message names
    // the missing view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(125948);
    throw exception;
  }
}
