/*
 * Binds the views of the amber_member_welfare_item layout to typed fields, so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by id in a fixed order and builds the binding only when all
 * ten are found. If one is absent, bind throws a NullPointerException naming the first missing
 * id's resource name. The root must be a ConstraintLayout, which getRoot returns.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class AmberMemberWelfareItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QgTextView cardTitle;

  @NonNull
  public final QgTextView upgradeDesc;

  @NonNull
  public final LinearLayout upgradeDescLy;

  @NonNull
  public final QgImageView upgradeTips;

  @NonNull
  public final FrameLayout upgradeTipsLy;

  @NonNull
  public final QgTextView userLevel;

  @NonNull
  public final View userLevelBg;

  @NonNull
  public final FrameLayout userLevelLy;

  /**
   * The two ViewStub fields hold the stubs exactly as bind finds them; nothing in this class
   * inflates them.
   */
  @NonNull
  public final ViewStub welfareVoucherTypeOne;

  @NonNull
  public final ViewStub welfareVoucherTypeTwo;

  private AmberMemberWelfareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QgTextView cardTitle, @NonNull QgTextView upgradeDesc,
      @NonNull LinearLayout upgradeDescLy, @NonNull QgImageView upgradeTips,
      @NonNull FrameLayout upgradeTipsLy, @NonNull QgTextView userLevel, @NonNull View userLevelBg,
      @NonNull FrameLayout userLevelLy, @NonNull ViewStub welfareVoucherTypeOne,
      @NonNull ViewStub welfareVoucherTypeTwo) {
    TraceWeaver.i(121506);
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.upgradeDesc = upgradeDesc;
    this.upgradeDescLy = upgradeDescLy;
    this.upgradeTips = upgradeTips;
    this.upgradeTipsLy = upgradeTipsLy;
    this.userLevel = userLevel;
    this.userLevelBg = userLevelBg;
    this.userLevelLy = userLevelLy;
    this.welfareVoucherTypeOne = welfareVoucherTypeOne;
    this.welfareVoucherTypeTwo = welfareVoucherTypeTwo;
    TraceWeaver.o(121506);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(121511);
    ConstraintLayout localConstraintLayout = rootView;
    TraceWeaver.o(121511);
    return localConstraintLayout;
  }

  @NonNull
  public static AmberMemberWelfareItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(121513);
    // A null parent with false returns a detached root. With no parent, the inflater does not turn
    // the root's layout_ attributes into layout params.
    AmberMemberWelfareItemBinding localAmberMemberWelfareItemBinding = inflate(inflater, null, false);
    TraceWeaver.o(121513);
    return localAmberMemberWelfareItemBinding;
  }

  @NonNull
  public static AmberMemberWelfareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121515);
    // false is always passed, so the inflater returns the layout's own root rather than the
    // parent, and attaching is done by hand below. A non-null parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.amber_member_welfare_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    AmberMemberWelfareItemBinding localAmberMemberWelfareItemBinding = bind(root);
    TraceWeaver.o(121515);
    return localAmberMemberWelfareItemBinding;
  }

  @NonNull
  public static AmberMemberWelfareItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(121520);
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping construction and landing on
    // the error path below with id still holding the id that was not found. Lookups stop at the
    // first miss, so only that id is reported. For example, if upgrade_desc is absent, card_title
    // is found, id becomes R.id.upgrade_desc, the lookup returns null, and the exception names
    // upgrade_desc.
    missingId: {
      id = R.id.card_title;
      QgTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.upgrade_desc;
      QgTextView upgradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDesc == null) {
        break missingId;
      }

      id = R.id.upgrade_desc_ly;
      LinearLayout upgradeDescLy = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDescLy == null) {
        break missingId;
      }

      id = R.id.upgrade_tips;
      QgImageView upgradeTips = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTips == null) {
        break missingId;
      }

      id = R.id.upgrade_tips_ly;
      FrameLayout upgradeTipsLy = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTipsLy == null) {
        break missingId;
      }

      id = R.id.user_level;
      QgTextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_level_bg;
      View userLevelBg = ViewBindings.findChildViewById(rootView, id);
      if (userLevelBg == null) {
        break missingId;
      }

      id = R.id.user_level_ly;
      FrameLayout userLevelLy = ViewBindings.findChildViewById(rootView, id);
      if (userLevelLy == null) {
        break missingId;
      }

      id = R.id.welfare_voucher_type_one;
      ViewStub welfareVoucherTypeOne = ViewBindings.findChildViewById(rootView, id);
      if (welfareVoucherTypeOne == null) {
        break missingId;
      }

      id = R.id.welfare_voucher_type_two;
      ViewStub welfareVoucherTypeTwo = ViewBindings.findChildViewById(rootView, id);
      if (welfareVoucherTypeTwo == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. A root of any other type throws
      // ClassCastException here, after all ten lookups have succeeded.
      AmberMemberWelfareItemBinding localAmberMemberWelfareItemBinding = new AmberMemberWelfareItemBinding((ConstraintLayout) rootView, cardTitle,
          upgradeDesc, upgradeDescLy, upgradeTips, upgradeTipsLy, userLevel, userLevelBg, userLevelLy,
          welfareVoucherTypeOne, welfareVoucherTypeTwo);
      TraceWeaver.o(121520);
      return localAmberMemberWelfareItemBinding;
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The trace exit is recorded before throwing, so the entry made at the start of bind is closed
    // on the failure path too.
    TraceWeaver.o(121520);
    throw exception;
  }
}
