/*
 * Declares the data-binding base for a title bar: seven view references, among them a back image,
 * two frame containers with dividers, a title layout and a red-dot hint, fixed once at
 * construction, plus a bindable view model. Subclasses must implement setViewModel to store and
 * rebind it.
 */
package com.nearme.play.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

public abstract class MineTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final QgImageView backImage;

  @NonNull
  public final FrameLayout firstContainer;

  @NonNull
  public final FrameLayout secondContainer;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final COUIHintRedDot redDot;

  @NonNull
  public final View secondDivider;

  /**
   * Left for the subclass to assign and bind through setViewModel.
   */
  @Bindable
  protected MineFragmentViewModel mViewModel;

  /**
   * The base class is initialised with the local field count before any of the seven views are
   * stored, in the same order as the parameters.
   */
  protected MineTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QgImageView backImage, FrameLayout firstContainer, FrameLayout secondContainer,
      View firstDivider, RelativeLayout titleLayout, COUIHintRedDot redDot, View secondDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(127891);
    this.backImage = backImage;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.firstDivider = firstDivider;
    this.titleLayout = titleLayout;
    this.redDot = redDot;
    this.secondDivider = secondDivider;
    TraceWeaver.o(127891);
  }

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);
}
