/*
 * Abstract binding for a member row of the mine tab, holding seven final view references and a
 * bindable MineFragmentViewModel. A subclass maps the inflated views and passes them to the
 * protected constructor, which only assigns them. That subclass must also implement setViewModel.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public abstract class NewMineTabAmberMemberBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final QgTextView titleText;

  @NonNull
  public final QgImageView avatarImage;

  @NonNull
  public final QgImageView badgeImage;

  @NonNull
  public final QgTextView subtitleText;

  @NonNull
  public final QgImageView arrowImage;

  /**
   * Stays null until a subclass's setViewModel stores a model, so any code that reads it has to
   * allow for null.
   */
  @Bindable
  protected MineFragmentViewModel viewModel;

  protected NewMineTabAmberMemberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView, ConstraintLayout rootLayout, QgTextView titleText,
      QgImageView avatarImage, QgImageView badgeImage, QgTextView subtitleText,
      QgImageView arrowImage) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(127944);
    this.dividerView = dividerView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.arrowImage = arrowImage;
    TraceWeaver.o(127944);
  }

  /**
   * Implementations store the model in viewModel and request a rebind; null is accepted and clears
   * the model.
   */
  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);
}
