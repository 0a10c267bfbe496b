/*
 * Abstract binding for the game-more item row. It holds the five views that callers reach
 * directly, plus the two bindable variables, the game item and the click callback. The
 * implementation class fills the views in from its binding array and redraws them from these
 * variables.
 */
package com.nearme.play.app_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import model.GameMoreItem;

import click.ClickCallback;

public abstract class GameMoreActivityItemBinding extends ViewDataBinding {
  @NonNull
  public final QgTextView actionText;

  @NonNull
  public final QgTextView nameText;

  @NonNull
  public final QgButton playButton;

  @NonNull
  public final CircleSweepProgressView progressView;

  @NonNull
  public final QgTextView subtitleText;

  /**
   * The implementation reads this item through getGameInfo to fill in the name, icon and player
   * count, and to pass the game to the callback.
   */
  @Bindable
  protected GameMoreItem mInfo;

  /**
   * Read when a click happens rather than when binding, so changing it affects the next click
   * without redrawing.
   */
  @Bindable
  protected ClickCallback mCallback;

  /**
   * The local field count passed to the base class is 0 in the implementation, since neither
   * variable is observed for field changes.
   */
  protected GameMoreActivityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QgTextView actionText, QgTextView nameText, QgButton playButton,
      CircleSweepProgressView progressView, QgTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.nameText = nameText;
    this.playButton = playButton;
    this.progressView = progressView;
    this.subtitleText = subtitleText;
  }
}
