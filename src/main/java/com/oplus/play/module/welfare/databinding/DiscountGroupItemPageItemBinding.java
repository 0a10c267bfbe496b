/*
 * Holds the single text view of a discount group list item and inflates that layout, optionally
 * into a parent. The three-argument inflate supplies the default component and forwards to the
 * four-argument overload.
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

public abstract class DiscountGroupItemPageItemBinding extends ViewDataBinding {
  @NonNull
  public final COUITextView itemText;

  /**
   * The subclass passes the layout's root view here, so itemText is also the binding's root.
   */
  protected DiscountGroupItemPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUITextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(108563);
    this.itemText = itemText;
    TraceWeaver.o(108563);

  }






  @NonNull
  public static DiscountGroupItemPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    TraceWeaver.i(108568);
    DiscountGroupItemPageItemBinding retval = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(108568);
    return retval;
  }



  @Deprecated
  @NonNull
  public static DiscountGroupItemPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    TraceWeaver.i(108572);
    // With attachToRoot false, a non-null root is used only to resolve layout parameters. With
    // true, the inflated view is also added to root.
    DiscountGroupItemPageItemBinding retval = ViewDataBinding.<DiscountGroupItemPageItemBinding>inflateInternal(inflater, LayoutIds.discountGroupItemPageItem, root, attachToRoot, component);
    TraceWeaver.o(108572);
    return retval;
  }

}
