/*
 * Declares the data binding type for card_header_without_advert_layout, which holds one nested
 * binding, componentTitle, of the welfare everyday task item title type. Each inflate and bind
 * overload without a component argument delegates to its deprecated counterpart, passing
 * DataBindingUtil's default component. Those counterparts call the library's ViewDataBinding
 * helpers with this layout's id. The class is abstract with a protected constructor, so instances
 * come from those library inflate and bind paths.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class CardHeaderWithoutAdvertLayoutBinding extends ViewDataBinding {
  @NonNull
  public final WelfareEverydayTaskItemTitleBinding componentTitle;

  protected CardHeaderWithoutAdvertLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WelfareEverydayTaskItemTitleBinding componentTitle) {
    // The superclass constructor must run first, so the i call and the field assignment follow it
    // rather than opening the constructor as in the other methods.
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(122606);
    this.componentTitle = componentTitle;
    TraceWeaver.o(122606);
  }

  @NonNull
  public static CardHeaderWithoutAdvertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122619);
    CardHeaderWithoutAdvertLayoutBinding binding = inflate(inflater, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(122619);
    return binding;
  }

  @NonNull
  @Deprecated
  public static CardHeaderWithoutAdvertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    TraceWeaver.i(122622);
    // Inflates with no parent and no attachment, matching the one-argument overload that calls it.
    CardHeaderWithoutAdvertLayoutBinding binding = ViewDataBinding.<CardHeaderWithoutAdvertLayoutBinding>inflateInternal(inflater, R.layout.card_header_without_advert_layout, null, false, component);
    TraceWeaver.o(122622);
    return binding;
  }

  @NonNull
  public static CardHeaderWithoutAdvertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122609);
    CardHeaderWithoutAdvertLayoutBinding binding = inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(122609);
    return binding;
  }

  @NonNull
  @Deprecated
  public static CardHeaderWithoutAdvertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    TraceWeaver.i(122613);
    // Unlike the view bindings, attachToParent is passed straight to inflateInternal, so attaching
    // is left to the library call rather than done with addView here.
    CardHeaderWithoutAdvertLayoutBinding binding = ViewDataBinding.<CardHeaderWithoutAdvertLayoutBinding>inflateInternal(inflater, R.layout.card_header_without_advert_layout, parent, attachToParent, component);
    TraceWeaver.o(122613);
    return binding;
  }

  public static CardHeaderWithoutAdvertLayoutBinding bind(@NonNull View view) {
    TraceWeaver.i(122626);
    // Delegates with the default component, which is whatever DataBindingUtil currently holds and
    // may be null.
    CardHeaderWithoutAdvertLayoutBinding binding = bind(view, DataBindingUtil.getDefaultComponent());
    TraceWeaver.o(122626);
    return binding;
  }

  @Deprecated
  public static CardHeaderWithoutAdvertLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    TraceWeaver.i(122629);
    // The layout id tells the library which binding to build for the view, and the cast assumes
    // that binding is of this type.
    CardHeaderWithoutAdvertLayoutBinding binding = ((CardHeaderWithoutAdvertLayoutBinding)ViewDataBinding.bind(component, view, R.layout.card_header_without_advert_layout));
    TraceWeaver.o(122629);
    return binding;
  }
}
