/*
 * Declares the header layout binding, which holds ten views of the header. A subclass calls the
 * constructor with those views already found, and each is assigned once. The inflate methods
 * expand the header layout and return the binding. The three-argument inflate only supplies the
 * default binding component and defers to the four-argument one, which passes the layout id to
 * ViewDataBinding.inflateInternal.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.welfare.view.NumberScrollTextView;
import com.oplus.play.feature.welfare.internal.welfare.view.QgSwitchTextSwitcher;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.resid2.LayoutIds;

/**
 * Fields are final and set only in the constructor, so each binding keeps the same view instances
 * for its lifetime.
 */
public abstract class NewFragmentWelfareHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final QgButton actionButton;

  @NonNull
  public final QgSwitchTextSwitcher switchTextSwitcher;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final QgImageView bannerImage;

  @NonNull
  public final NumberScrollTextView numberText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final QgTextView descriptionText;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the Impl subclass
   * passes 0. Each view argument is stored unchanged in the field of the same name.
   */
  protected NewFragmentWelfareHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QgButton actionButton, QgSwitchTextSwitcher switchTextSwitcher,
      ImageView iconImage, TextView titleText, ConstraintLayout contentLayout,
      QgImageView bannerImage, NumberScrollTextView numberText, View dividerView,
      TextView subtitleText, QgTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(110357);
    this.actionButton = actionButton;
    this.switchTextSwitcher = switchTextSwitcher;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.bannerImage = bannerImage;
    this.numberText = numberText;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    TraceWeaver.o(110357);
  }

  @NonNull
  public static NewFragmentWelfareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    TraceWeaver.i(110360);
    // DataBindingUtil.getDefaultComponent() returns whatever component was last set through
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    NewFragmentWelfareHeaderLayoutBinding binding = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(110360);
    return binding;
  }

  @NonNull
  @Deprecated
  public static NewFragmentWelfareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    TraceWeaver.i(110362);
    // root supplies layout parameters and, when attachToRoot is true, receives the inflated view;
    // the returned binding's views all come from this one inflation.
    NewFragmentWelfareHeaderLayoutBinding binding = ViewDataBinding.<NewFragmentWelfareHeaderLayoutBinding>inflateInternal(inflater, LayoutIds.newFragmentWelfareHeaderLayout, root, attachToRoot, component);
    TraceWeaver.o(110362);
    return binding;
  }
}
