/*
 * Abstract binding for the service section of the mine tab, holding twenty non-null view
 * references, one optional spacer and a bindable MineFragmentViewModel. A subclass maps the
 * inflated views and passes them to the protected constructor, which stores them in order.
 * newTabEmpty is the only field not passed in; the constructor looks it up on the root view
 * itself, so it is null whenever the inflated layout has no view with that id.
 */
package com.nearme.play.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.R;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public abstract class NewMineTabServiceBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final QgTextView titleText;

  @NonNull
  public final FrameLayout firstBadgeHolder;

  @NonNull
  public final ConstraintLayout firstItemLayout;

  @NonNull
  public final ConstraintLayout secondItemLayout;

  @NonNull
  public final QgTextView secondItemText;

  @NonNull
  public final QgImageView secondItemIcon;

  @NonNull
  public final FrameLayout secondBadgeHolder;

  @NonNull
  public final FrameLayout thirdBadgeHolder;

  @NonNull
  public final QgTextView thirdItemText;

  @NonNull
  public final ConstraintLayout thirdItemLayout;

  @NonNull
  public final QgImageView thirdItemIcon;

  @NonNull
  public final QgTextView fourthItemText;

  @NonNull
  public final QgTextView fifthItemText;

  @NonNull
  public final QgImageView fifthItemIcon;

  @NonNull
  public final FrameLayout fifthBadgeHolder;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final COUIHintRedDot firstRedDot;

  @NonNull
  public final COUIHintRedDot secondRedDot;

  /** Spacer at the end of the entry row; its weight and margin follow the community entry. */
  @Nullable
  public final View newTabEmpty;

  /**
   * Stays null until a subclass's setViewModel assigns it; nothing in this class reads it.
   */
  @Bindable
  protected MineFragmentViewModel mViewModel;

  protected NewMineTabServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerView, QgTextView titleText, FrameLayout firstBadgeHolder,
      ConstraintLayout firstItemLayout, ConstraintLayout secondItemLayout,
      QgTextView secondItemText, QgImageView secondItemIcon, FrameLayout secondBadgeHolder,
      FrameLayout thirdBadgeHolder, QgTextView thirdItemText, ConstraintLayout thirdItemLayout,
      QgImageView thirdItemIcon, QgTextView fourthItemText, QgTextView fifthItemText,
      QgImageView fifthItemIcon, FrameLayout fifthBadgeHolder, View firstDivider,
      View secondDivider, COUIHintRedDot firstRedDot, COUIHintRedDot secondRedDot) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(127957);
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.firstBadgeHolder = firstBadgeHolder;
    this.firstItemLayout = firstItemLayout;
    this.secondItemLayout = secondItemLayout;
    this.secondItemText = secondItemText;
    this.secondItemIcon = secondItemIcon;
    this.secondBadgeHolder = secondBadgeHolder;
    this.thirdBadgeHolder = thirdBadgeHolder;
    this.thirdItemText = thirdItemText;
    this.thirdItemLayout = thirdItemLayout;
    this.thirdItemIcon = thirdItemIcon;
    this.fourthItemText = fourthItemText;
    this.fifthItemText = fifthItemText;
    this.fifthItemIcon = fifthItemIcon;
    this.fifthBadgeHolder = fifthBadgeHolder;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.firstRedDot = firstRedDot;
    this.secondRedDot = secondRedDot;
    // findViewById returns null when no descendant has this id, so the field can be null and code
    // that uses it must check first; the lookup depends only on _root, not on the fields assigned
    // above.
    this.newTabEmpty = _root.findViewById(R.id.new_tab_empty);
    TraceWeaver.o(127957);
  }

  /**
   * Implementations store the model in mViewModel; null is accepted.
   */
  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);
}
