/*
 * Holds typed references to the thirteen views of a discount voucher list item, including an
 * ImageView and a price text, and inflates that layout into an optional parent. Instances come
 * from the static inflate methods, and the views reach the fields through the protected
 * constructor, which a subclass calls with the views it found. Unlike the dialog binding, this
 * layout has iconImage and priceText but no titleText or tagLabelText.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tagview.COUITagView;
import com.garberex.appcompat.textview.COUITextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.LayoutIds;

public abstract class DiscountVoucherPageItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final COUITextView actionText;

  @NonNull
  public final COUITextView conditionText;

  @NonNull
  public final COUITextView descText;

  @NonNull
  public final COUITextView expireText;

  @NonNull
  public final COUITextView priceText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final COUITextView titleLabelText;

  @NonNull
  public final COUITextView valueText;

  @NonNull
  public final COUITagView tagView;

  /**
   * The parameter order differs from the field declarations. priceText comes fifth, before
   * valueText, while its field is declared after expireText. Callers must follow this parameter
   * list.
   */
  protected DiscountVoucherPageItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideline, ConstraintLayout contentLayout,
      LinearLayout leftPanel, LinearLayout rightPanel, COUITextView priceText, COUITextView valueText,
      COUITextView titleLabelText, COUITextView descText, COUITextView expireText,
      COUITextView conditionText, COUITextView actionText, ImageView iconImage, COUITagView tagView) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(108756);
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.priceText = priceText;
    this.valueText = valueText;
    this.titleLabelText = titleLabelText;
    this.descText = descText;
    this.expireText = expireText;
    this.conditionText = conditionText;
    this.actionText = actionText;
    this.iconImage = iconImage;
    this.tagView = tagView;
    TraceWeaver.o(108756);

  }






  @NonNull
  public static DiscountVoucherPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    TraceWeaver.i(108763);
    // Supplies the default component from DataBindingUtil and forwards the parent and attach flag
    // unchanged.
    DiscountVoucherPageItemLayoutBinding retval = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(108763);
    return retval;
  }



  @Deprecated
  @NonNull
  public static DiscountVoucherPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    TraceWeaver.i(108768);
    // When attachToRoot is true, the inflated item is added to root right away. List adapters
    // usually pass false and let the list attach the item view later.
    DiscountVoucherPageItemLayoutBinding retval = ViewDataBinding.<DiscountVoucherPageItemLayoutBinding>inflateInternal(inflater, LayoutIds.discountVoucherPageItemLayout, root, attachToRoot, component);
    TraceWeaver.o(108768);
    return retval;
  }

}
