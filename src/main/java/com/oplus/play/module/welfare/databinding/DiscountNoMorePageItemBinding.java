/*
 * Holds the one text view of the layout that LayoutIds.discountNoMorePageItem refers to, and
 * inflates that layout into an optional parent. The shorter inflate overload fills in the default
 * component from DataBindingUtil.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.textview.COUITextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.LayoutIds;

public abstract class DiscountNoMorePageItemBinding extends ViewDataBinding {
  @NonNull
  public final COUITextView itemText;

  /**
   * The subclass passes the inflated root here, so itemText and the root are the same view.
   */
  protected DiscountNoMorePageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUITextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(108644);
    this.itemText = itemText;
    TraceWeaver.o(108644);

  }






  @NonNull
  public static DiscountNoMorePageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    TraceWeaver.i(108647);
    DiscountNoMorePageItemBinding retval = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(108647);
    return retval;
  }



  @Deprecated
  @NonNull
  public static DiscountNoMorePageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    TraceWeaver.i(108650);
    // The returned binding's root is the inflated view. It is added to root only when attachToRoot
    // is true; otherwise root only supplies layout parameters.
    DiscountNoMorePageItemBinding retval = ViewDataBinding.<DiscountNoMorePageItemBinding>inflateInternal(inflater, LayoutIds.discountNoMorePageItem, root, attachToRoot, component);
    TraceWeaver.o(108650);
    return retval;
  }

}
