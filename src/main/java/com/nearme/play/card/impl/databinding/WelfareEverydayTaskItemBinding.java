/*
 * Gives typed access to the five views of the welfare_everyday_task_item layout: a round item
 * icon, a title, a reward image, a reward description and a reward button. Each view is a final
 * field set once in the constructor. The field names follow the view ids, which are the same
 * old_welfare_* ids the other task item layout uses. The static bind helpers wrap a view tree that
 * already exists, and the inflate helpers build a new one from welfare_everyday_task_item.
 * Overloads without a component forward to the ones that take one, passing DataBindingUtil's
 * default component.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;

public abstract class WelfareEverydayTaskItemBinding extends ViewDataBinding {
  @NonNull
  public final COUIRoundImageView oldWelfareEverydayTaskItemIcon;

  @NonNull
  public final TextView oldWelfareEverydayTaskItemTitle;

  @NonNull
  public final QgButton oldWelfareRewardButton;

  @NonNull
  public final TextView oldWelfareRewardDesc;

  @NonNull
  public final QgImageView oldWelfareRewardIcon;

  /**
   * _localFieldCount is the number of observable fields tracked. The subclass passes 0.
   */
  protected WelfareEverydayTaskItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, COUIRoundImageView oldWelfareEverydayTaskItemIcon,
      TextView oldWelfareEverydayTaskItemTitle, QgButton oldWelfareRewardButton,
      TextView oldWelfareRewardDesc, QgImageView oldWelfareRewardIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oldWelfareEverydayTaskItemIcon = oldWelfareEverydayTaskItemIcon;
    this.oldWelfareEverydayTaskItemTitle = oldWelfareEverydayTaskItemTitle;
    this.oldWelfareRewardButton = oldWelfareRewardButton;
    this.oldWelfareRewardDesc = oldWelfareRewardDesc;
    this.oldWelfareRewardIcon = oldWelfareRewardIcon;
  }

  /**
   * Wraps a view inflated from welfare_everyday_task_item. The layout id passed down selects which
   * binding the library builds.
   */
  public static WelfareEverydayTaskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * LayoutInflater takes layout params from root and attaches the new tree to it only when
   * attachToRoot is true. A null root leaves the view unattached.
   */
  @NonNull
  public static WelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WelfareEverydayTaskItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the library maps this layout id to this binding type.
    return (WelfareEverydayTaskItemBinding)bind(component, view, R.layout.welfare_everyday_task_item);
  }

  @Deprecated
  @NonNull
  public static WelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WelfareEverydayTaskItemBinding)inflateInternal(inflater, R.layout.welfare_everyday_task_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root view to a
   * container.
   */
  @NonNull
  public static WelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return (WelfareEverydayTaskItemBinding)inflateInternal(inflater, R.layout.welfare_everyday_task_item, null, false, component);
  }
}
