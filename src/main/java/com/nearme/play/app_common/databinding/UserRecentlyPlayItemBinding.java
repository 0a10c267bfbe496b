/*
 * Abstract binding for a recently played row. It holds the nine views that callers reach directly,
 * plus a NavItem and a ClickCallback as bindable variables. The setters are declared abstract
 * here, so code holding only this type can supply the data and the callback, and the
 * implementation class decides how each one is redrawn.
 */
package com.nearme.play.app_common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import item.NavItem;

import click.ClickCallback;

public abstract class UserRecentlyPlayItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final QgRoundedImageView coverImage;

  @NonNull
  public final View divider;

  @NonNull
  public final View iconBackground;

  @NonNull
  public final QgRoundedImageView iconImage;

  @NonNull
  public final QgTextView nameText;

  @NonNull
  public final CircleSweepProgressView progressView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final QgTextView timeText;

  /**
   * The implementation reads this item's GameInfo, played duration and played time to fill in the
   * row.
   */
  @Bindable
  protected NavItem mGameData;

  /**
   * Read at click time by the implementation, so replacing it takes effect on the next click
   * without redrawing.
   */
  @Bindable
  protected ClickCallback mClickCallback;

  /**
   * Parameters are in a different order from the fields; the implementation passes binding slots
   * 9, 6, 7, 10, 3, 11, 12, 8 and 5 in this order.
   */
  protected UserRecentlyPlayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, View iconBackground, QgTextView nameText,
      CircleSweepProgressView progressView, ImageView avatarImage, QgRoundedImageView coverImage,
      View divider, QgRoundedImageView iconImage, QgTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconBackground = iconBackground;
    this.nameText = nameText;
    this.progressView = progressView;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.divider = divider;
    this.iconImage = iconImage;
    this.timeText = timeText;
  }

  /**
   * Called by setVariable for BR.gameData; the implementation sets dirty bit 0x2.
   */
  public abstract void setGameData(@Nullable NavItem gameData);

  /**
   * The implementation sets dirty bit 0x1, which changes no view and only affects later clicks.
   */
  public abstract void setClickCallback(@Nullable ClickCallback clickCallback);
}
