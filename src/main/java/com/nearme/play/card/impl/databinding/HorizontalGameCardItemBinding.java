/*
 * Binds the horizontal_game_card_item layout, whose RelativeLayout root holds two COUITagView
 * tags, five QgTextViews, an install progress button, a rounded image inside a FrameLayout, a
 * CircleSweepProgressView, a nested RelativeLayout and a ViewStub. Callers inflate through either
 * inflate overload or pass an existing root to bind, and every path builds the instance in bind.
 * bind resolves thirteen children by id in a fixed order and returns a binding only when all of
 * them are present; otherwise it throws a NullPointerException naming the first absent id. The
 * ViewStub is handed out as the stub itself, not as the view it later inflates into.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class HorizontalGameCardItemBinding implements ViewBinding {
  /**
   * Set from the bound view cast to RelativeLayout; no public field refers to the root, so only
   * getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * corner_mark_info and corner_mark_info2 must both be in the layout for bind to succeed,
   * whatever visibility they are given later.
   */
  @NonNull
  public final COUITagView cornerMarkInfo;

  @NonNull
  public final COUITagView cornerMarkInfo2;

  @NonNull
  public final QgTextView gameCardItemRankNum;

  @NonNull
  public final COUIInstallLoadProgress gameMoreItemBtnProgress;

  @NonNull
  public final QgRoundedImageView ivIcon;

  @NonNull
  public final FrameLayout ivIconLy;

  @NonNull
  public final CircleSweepProgressView ivProgress;

  @NonNull
  public final RelativeLayout llNameDesc;

  @NonNull
  public final QgTextView tvDesc;

  @NonNull
  public final QgTextView tvGameDesc;

  /**
   * Holds the ViewStub itself, not the view it inflates. After ViewStub.inflate the stub leaves
   * the hierarchy, so this reference no longer points at a displayed view.
   */
  @NonNull
  public final ViewStub tvGameDescWithAvatars;

  @NonNull
  public final QgTextView tvName;

  @NonNull
  public final QgTextView tvQuickGameSymbol;

  /**
   * Only stores the views; bind is its sole caller and has already checked each one for null.
   */
  private HorizontalGameCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull COUITagView cornerMarkInfo, @NonNull COUITagView cornerMarkInfo2,
      @NonNull QgTextView gameCardItemRankNum,
      @NonNull COUIInstallLoadProgress gameMoreItemBtnProgress,
      @NonNull QgRoundedImageView ivIcon, @NonNull FrameLayout ivIconLy,
      @NonNull CircleSweepProgressView ivProgress, @NonNull RelativeLayout llNameDesc,
      @NonNull QgTextView tvDesc, @NonNull QgTextView tvGameDesc,
      @NonNull ViewStub tvGameDescWithAvatars, @NonNull QgTextView tvName,
      @NonNull QgTextView tvQuickGameSymbol) {
    TraceWeaver.i(124901);
    this.rootView = rootView;
    this.cornerMarkInfo = cornerMarkInfo;
    this.cornerMarkInfo2 = cornerMarkInfo2;
    this.gameCardItemRankNum = gameCardItemRankNum;
    this.gameMoreItemBtnProgress = gameMoreItemBtnProgress;
    this.ivIcon = ivIcon;
    this.ivIconLy = ivIconLy;
    this.ivProgress = ivProgress;
    this.llNameDesc = llNameDesc;
    this.tvDesc = tvDesc;
    this.tvGameDesc = tvGameDesc;
    this.tvGameDescWithAvatars = tvGameDescWithAvatars;
    this.tvName = tvName;
    this.tvQuickGameSymbol = tvQuickGameSymbol;
    TraceWeaver.o(124901);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(124909);
    RelativeLayout rootLayout = rootView;
    TraceWeaver.o(124909);
    return rootLayout;
  }

  @NonNull
  public static HorizontalGameCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(124914);
    HorizontalGameCardItemBinding view = inflate(inflater, null, false);
    TraceWeaver.o(124914);
    return view;
  }

  @NonNull
  public static HorizontalGameCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(124919);
    View root = inflater.inflate(R.layout.horizontal_game_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    HorizontalGameCardItemBinding view = bind(root);
    TraceWeaver.o(124919);
    return view;
  }

  @NonNull
  public static HorizontalGameCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(124924);
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.corner_mark_info;
      COUITagView cornerMarkInfo = ViewBindings.findChildViewById(rootView, id);
      if (cornerMarkInfo == null) {
        break missingId;
      }

      id = R.id.corner_mark_info2;
      COUITagView cornerMarkInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (cornerMarkInfo2 == null) {
        break missingId;
      }

      id = R.id.game_card_item_rank_num;
      QgTextView gameCardItemRankNum = ViewBindings.findChildViewById(rootView, id);
      if (gameCardItemRankNum == null) {
        break missingId;
      }

      id = R.id.game_more_item_btn_progress;
      COUIInstallLoadProgress gameMoreItemBtnProgress = ViewBindings.findChildViewById(rootView, id);
      if (gameMoreItemBtnProgress == null) {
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

      id = R.id.ll_name_desc;
      RelativeLayout llNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (llNameDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      QgTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_game_desc;
      QgTextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc == null) {
        break missingId;
      }

      id = R.id.tv_game_desc_with_avatars;
      // bind expects the stub itself at this id, so it fits a root whose stub has not been
      // inflated yet.
      ViewStub tvGameDescWithAvatars = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDescWithAvatars == null) {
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

      // The root is cast to RelativeLayout only here, after all thirteen lookups. A root of
      // another type therefore fails with ClassCastException, not with the missing-view message.
      HorizontalGameCardItemBinding binding = new HorizontalGameCardItemBinding((RelativeLayout) rootView, cornerMarkInfo,
          cornerMarkInfo2, gameCardItemRankNum, gameMoreItemBtnProgress, ivIcon, ivIconLy,
          ivProgress, llNameDesc, tvDesc, tvGameDesc, tvGameDescWithAvatars, tvName, tvQuickGameSymbol);
      TraceWeaver.o(124924);
      return binding;
    }
    // Turns the id into its resource name for the message, e.g. <package>:id/tv_desc in the case
    // traced above.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The exit call comes before the throw, so the failure path closes the same TraceWeaver pair
    // opened on entry.
    TraceWeaver.o(124924);
    throw e;
  }
}
