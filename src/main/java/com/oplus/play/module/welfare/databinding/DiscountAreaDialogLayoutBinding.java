/*
 * Holds typed references to the thirteen views of a discount dialog layout and inflates that
 * layout with no parent. Callers get an instance from one of the two static inflate methods, and
 * its fields then point at the inflated views. A subclass looks the views up and passes them in
 * through the protected constructor. The constructor and both inflate methods each open with a
 * TraceWeaver.i call and close with a TraceWeaver.o call that carries the same number.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tagview.COUITagView;
import com.garberex.appcompat.textview.COUITextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.LayoutIds;

public abstract class DiscountAreaDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final COUITextView actionText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final COUITextView valueText;

  @NonNull
  public final COUITextView titleLabelText;

  @NonNull
  public final COUITextView descText;

  @NonNull
  public final COUITextView expireText;

  @NonNull
  public final COUITextView conditionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final COUITextView tagLabelText;

  @NonNull
  public final COUITagView tagView;

  /**
   * The parameters come in a different order from the field declarations: titleText is first and
   * actionText is near the end. A subclass must pass views in this parameter order, not in field
   * order.
   */
  protected DiscountAreaDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Guideline guideline, ConstraintLayout contentLayout, LinearLayout leftPanel,
      LinearLayout rightPanel, COUITextView valueText, COUITextView titleLabelText, COUITextView descText,
      COUITextView expireText, COUITextView conditionText, COUITextView actionText, COUITextView tagLabelText,
      COUITagView tagView) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(108448);
    this.titleText = titleText;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.valueText = valueText;
    this.titleLabelText = titleLabelText;
    this.descText = descText;
    this.expireText = expireText;
    this.conditionText = conditionText;
    this.actionText = actionText;
    this.tagLabelText = tagLabelText;
    this.tagView = tagView;
    TraceWeaver.o(108448);

  }





  /**
   * Forwards to the two-argument overload with the default component from DataBindingUtil, so the
   * caller does not need to pick a binding component.
   */
  @NonNull
  public static DiscountAreaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(108464);
    DiscountAreaDialogLayoutBinding retval = inflate(inflater, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(108464);
    return retval;
  }



  @Deprecated
  @NonNull
  public static DiscountAreaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    TraceWeaver.i(108468);
    // The parent is null and attachToRoot is false, so the root view comes back unattached and its
    // layout parameters are not resolved against any parent. The caller must add it to a window or
    // container itself.
    DiscountAreaDialogLayoutBinding retval = ViewDataBinding.<DiscountAreaDialogLayoutBinding>inflateInternal(inflater, LayoutIds.discountAreaDialogLayout, null, false, component);
    TraceWeaver.o(108468);
    return retval;
  }

}
