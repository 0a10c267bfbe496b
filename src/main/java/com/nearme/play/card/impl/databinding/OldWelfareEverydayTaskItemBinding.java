/*
 * Gives typed access to the five views of the old_welfare_everyday_task_item layout: an item icon,
 * an item title, a reward icon, a reward description and a reward button. Each view is a final
 * field set once in the constructor. The static bind helpers wrap a view tree that already exists,
 * and the inflate helpers build a new one from the layout. The overloads without a component
 * argument forward to the ones that take one, passing DataBindingUtil's default component. Which
 * concrete binding comes back is decided by the data binding library from the layout id.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgButton;

public abstract class OldWelfareEverydayTaskItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView oldWelfareEverydayTaskItemIcon;

  @NonNull
  public final TextView oldWelfareEverydayTaskItemTitle;

  @NonNull
  public final QgButton oldWelfareRewardButton;

  @NonNull
  public final TextView oldWelfareRewardDesc;

  @NonNull
  public final ImageView oldWelfareRewardIcon;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The subclass passes 0,
   * since nothing in this layout is observed.
   */
  protected OldWelfareEverydayTaskItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView oldWelfareEverydayTaskItemIcon,
      TextView oldWelfareEverydayTaskItemTitle, QgButton oldWelfareRewardButton,
      TextView oldWelfareRewardDesc, ImageView oldWelfareRewardIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.oldWelfareEverydayTaskItemIcon = oldWelfareEverydayTaskItemIcon;
    this.oldWelfareEverydayTaskItemTitle = oldWelfareEverydayTaskItemTitle;
    this.oldWelfareRewardButton = oldWelfareRewardButton;
    this.oldWelfareRewardDesc = oldWelfareRewardDesc;
    this.oldWelfareRewardIcon = oldWelfareRewardIcon;
  }

  /**
   * Wraps a view that was inflated from old_welfare_everyday_task_item. The layout id passed down
   * tells the library which binding to build for it.
   */
  public static OldWelfareEverydayTaskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * LayoutInflater uses root for layout params and attaches the new tree to it only when
   * attachToRoot is true. root may be null, and then attachToRoot has no effect.
   */
  @NonNull
  public static OldWelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OldWelfareEverydayTaskItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning this layout's binding for the given layout id.
    return (OldWelfareEverydayTaskItemBinding)bind(component, view, R.layout.old_welfare_everyday_task_item);
  }

  @Deprecated
  @NonNull
  public static OldWelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (OldWelfareEverydayTaskItemBinding)inflateInternal(inflater, R.layout.old_welfare_everyday_task_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static OldWelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OldWelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with root null and attachToRoot false.
    return (OldWelfareEverydayTaskItemBinding)inflateInternal(inflater, R.layout.old_welfare_everyday_task_item, null, false, component);
  }
}
