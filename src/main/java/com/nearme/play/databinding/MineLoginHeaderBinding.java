/*
 * Declares the data-binding base for a login header: four view references fixed once at
 * construction, plus two bindable variables, a view model and a nickname, which a subclass stores
 * and rebinds through the two abstract setters.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

public abstract class MineLoginHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final QgTextView nameText;

  @NonNull
  public final QgTextView subtitleText;

  @NonNull
  public final QgButton loginButton;

  /**
   * Receives every click from the header views in the implementation; while it is null, clicks do
   * nothing.
   */
  @Bindable
  protected MineFragmentViewModel viewModel;

  /**
   * Passed, as read at click time, to the view model's login handler together with the clicked
   * view.
   */
  @Bindable
  protected String nickname;

  /**
   * The base class is initialised with the local field count before the four views are stored.
   */
  protected MineLoginHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarImage, QgTextView nameText, QgTextView subtitleText,
      QgButton loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(127879);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.loginButton = loginButton;
    TraceWeaver.o(127879);
  }

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);

  public abstract void setNickname(@Nullable String nickname);
}
