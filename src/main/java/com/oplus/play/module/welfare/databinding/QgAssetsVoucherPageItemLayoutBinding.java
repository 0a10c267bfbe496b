/*
 * Binds the voucher item layout without data binding. inflate expands the layout, and bind
 * resolves fifteen child views by id into final fields alongside the ConstraintLayout root. bind
 * checks the ids one after another inside a labelled block, and the first lookup that comes back
 * null breaks out while id still holds that id. The code after the block turns it into a resource
 * name and throws a NullPointerException. The binding is built only when all fifteen are found, so
 * a returned binding holds no null view.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.tagview.COUITagView;
import com.garberex.appcompat.textview.COUITextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.LayoutIds;
import app.resid2.ResourceIds;

public final class QgAssetsVoucherPageItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root, so getRoot can return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final COUIButton button;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final COUITextView titleText;

  @NonNull
  public final COUITextView descText;

  @NonNull
  public final COUITextView amountText;

  @NonNull
  public final COUITextView expireText;

  @NonNull
  public final COUITextView statusText;

  @NonNull
  public final COUITextView timeText;

  @NonNull
  public final COUITextView labelText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final COUITagView tagView;

  @NonNull
  public final COUITextView actionText;

  /**
   * The constructor is private, so bind is the only path in, and bind calls it only after every
   * view has been found.
   */
  private QgAssetsVoucherPageItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Guideline guideline, @NonNull COUIButton button,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout priceLayout,
      @NonNull LinearLayout infoLayout, @NonNull COUITextView titleText,
      @NonNull COUITextView descText, @NonNull COUITextView amountText,
      @NonNull COUITextView expireText, @NonNull COUITextView statusText,
      @NonNull COUITextView timeText, @NonNull COUITextView labelText, @NonNull ImageView iconView,
      @NonNull COUITagView tagView, @NonNull COUITextView actionText) {
    TraceWeaver.i(110523);
    this.rootLayout = rootLayout;
    this.guideline = guideline;
    this.button = button;
    this.contentLayout = contentLayout;
    this.priceLayout = priceLayout;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.descText = descText;
    this.amountText = amountText;
    this.expireText = expireText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.labelText = labelText;
    this.iconView = iconView;
    this.tagView = tagView;
    this.actionText = actionText;
    TraceWeaver.o(110523);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(110531);
    ConstraintLayout view = this.rootLayout;
    TraceWeaver.o(110531);
    return view;
  }

  /**
   * Returns a binding for a freshly inflated item; any missing child id makes bind throw.
   */
  @NonNull
  public static QgAssetsVoucherPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(110537);
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, which bind needs; the view is attached by hand afterwards.
    View root = inflater.inflate(LayoutIds.qgAssetsVoucherPageItemLayout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    QgAssetsVoucherPageItemLayoutBinding viewBinding = bind(root);
    TraceWeaver.o(110537);
    return viewBinding;
  }

  @NonNull
  public static QgAssetsVoucherPageItemLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(110541);
    // leaves the block with the id of the first missing child view
    int id;
    // Checks run in field order. For example, if guideline is found but the button is not, id
    // still holds voucherButton when the break leaves the block.
    missingId: {
      id = ResourceIds.voucherGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.voucherButton;
      COUIButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.voucherContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.voucherPriceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ResourceIds.voucherInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.voucherTitleText;
      COUITextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.voucherDescText;
      COUITextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ResourceIds.voucherAmountText;
      COUITextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.voucherExpireText;
      COUITextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = ResourceIds.voucherStatusText;
      COUITextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.voucherTimeText;
      COUITextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.voucherLabelText;
      COUITextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.voucherIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.voucherTagView;
      COUITagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ResourceIds.voucherActionText;
      COUITextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException before any
      // binding is returned.
      QgAssetsVoucherPageItemLayoutBinding binding = new QgAssetsVoucherPageItemLayoutBinding((ConstraintLayout) rootView, guideline, button, contentLayout, priceLayout, infoLayout, titleText, descText, amountText, expireText, statusText, timeText, labelText, iconView, tagView, actionText);
      TraceWeaver.o(110541);
      return binding;
    }
    // getResourceName gives the package:type/name form of the id for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The failing path also closes the trace section opened at the top of bind.
    TraceWeaver.o(110541);
    throw exception;
  }
}
