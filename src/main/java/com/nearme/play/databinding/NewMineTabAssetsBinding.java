/*
 * Abstract binding for the assets section of the mine tab, holding twelve final view references
 * and a bindable MineFragmentViewModel. A subclass maps the inflated views and passes them in
 * order to the protected constructor, which only assigns them. That subclass must also implement
 * setViewModel. Each view field is set once, so a binding points at the same views for its whole
 * life; only viewModel can change.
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
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public abstract class NewMineTabAssetsBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final QgShadowCardView ordersCard;

  @NonNull
  public final ConstraintLayout assetsRoot;

  @NonNull
  public final QgTextView balanceText;

  @NonNull
  public final View balanceDivider;

  @NonNull
  public final QgTextView couponText;

  @NonNull
  public final View couponDivider;

  @NonNull
  public final QgTextView giftText;

  @NonNull
  public final QgTextView voucherText;

  @NonNull
  public final ConstraintLayout couponCard;

  @NonNull
  public final ConstraintLayout giftCard;

  /**
   * Stays null until a subclass's setViewModel assigns it, so any code that reads it must handle
   * the no-model case.
   */
  @Bindable
  protected MineFragmentViewModel viewModel;

  /**
   * The parameter order must match the order in which the subclass passes the mapped views;
   * swapping two views of the same type would still compile but bind the wrong view.
   */
  protected NewMineTabAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, View bottomDivider, QgShadowCardView ordersCard,
      ConstraintLayout assetsRoot, QgTextView balanceText, View balanceDivider,
      QgTextView couponText, View couponDivider, QgTextView giftText, QgTextView voucherText,
      ConstraintLayout couponCard, ConstraintLayout giftCard) {
    super(_bindingComponent, _root, _localFieldCount);
    TraceWeaver.i(127950);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.ordersCard = ordersCard;
    this.assetsRoot = assetsRoot;
    this.balanceText = balanceText;
    this.balanceDivider = balanceDivider;
    this.couponText = couponText;
    this.couponDivider = couponDivider;
    this.giftText = giftText;
    this.voucherText = voucherText;
    this.couponCard = couponCard;
    this.giftCard = giftCard;
    TraceWeaver.o(127950);
  }

  /**
   * Implementations store the model and request a rebind; a null model is accepted.
   */
  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);
}
