/*
 * Abstract data-binding base for the mine screen. It exposes the nested bindings of the title bar,
 * login header, asset tab, service tab and game footprint sections, plus the scroll view. It also
 * declares two bindable variables, a user name and a view model, whose setters subclasses
 * implement. Both static inflate methods inflate R.layout.fragment_mine through
 * ViewDataBinding.inflateInternal, so the returned object is the concrete binding the data-binding
 * runtime maps to that layout.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.scrollview.COUIScrollView;
import com.nearme.play.R;
import com.nearme.play.module.main.mine.MineFragmentViewModel;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final MineGameFootprintBinding gameFootprint;

  @NonNull
  public final MineLoginHeaderBinding loginHeader;

  @NonNull
  public final COUIScrollView scrollView;

  @NonNull
  public final MineTabAssetsBinding tabAssets;

  @NonNull
  public final MineTabServiceBinding tabService;

  @NonNull
  public final MineTitleBarBinding titleBar;

  @Bindable
  protected String mUserName;

  @Bindable
  protected MineFragmentViewModel mViewModel;

  /**
   * The child bindings and scroll view are resolved by the subclass before this runs and are kept
   * in final fields; _localFieldCount sizes the base class's table of observed local fields.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MineGameFootprintBinding gameFootprint, MineLoginHeaderBinding loginHeader,
      COUIScrollView scrollView, MineTabAssetsBinding tabAssets, MineTabServiceBinding tabService,
      MineTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameFootprint = gameFootprint;
    this.loginHeader = loginHeader;
    this.scrollView = scrollView;
    this.tabAssets = tabAssets;
    this.tabService = tabService;
    this.titleBar = titleBar;
  }

  public abstract void setUserName(@Nullable String userName);

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }
}
