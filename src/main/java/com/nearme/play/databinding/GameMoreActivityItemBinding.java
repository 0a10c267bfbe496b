/*
 * Declares the data-binding base for a game list row: final references to its name, subtitle,
 * player-count, button and progress views, plus the bindable item and listener a subclass reads
 * when binding and on clicks.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import pd.ItemClickListener;

import gameres.GameItemDisplayData;

public abstract class GameMoreActivityItemBinding extends ViewDataBinding {
  @NonNull
  public final QgButton actionButton;

  @NonNull
  public final QgTextView nameText;

  @NonNull
  public final CircleSweepProgressView progressView;

  @NonNull
  public final QgTextView subtitleText;

  @NonNull
  public final QgTextView playerCountText;

  /**
   * Bindable so the subclass setter can report a change under this variable's property id.
   */
  @Bindable
  protected GameItemDisplayData mItem;

  @Bindable
  protected ItemClickListener mListener;

  /**
   * Arguments must arrive in this order, subtitle, name, button, progress, player count; the first
   * three go to ViewDataBinding unchanged.
   */
  protected GameMoreActivityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QgTextView subtitleText, QgTextView nameText, QgButton actionButton,
      CircleSweepProgressView progressView, QgTextView playerCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(127280);
    this.subtitleText = subtitleText;
    this.nameText = nameText;
    this.actionButton = actionButton;
    this.progressView = progressView;
    this.playerCountText = playerCountText;
    TraceWeaver.o(127280);
  }
}
