/*
 * Holds typed references to the nine child views of the ice_breaker_card_fold_item layout, whose
 * root is a ConstraintLayout. Both inflate overloads end in bind. bind resolves ids one after
 * another inside a labeled block and builds the holder only when none is missing. Any null lookup
 * breaks out with id left at that id, and the code after the block throws a NullPointerException
 * naming it. IceBreakerCardItemBinding uses this class as a child binding, passing it the view
 * found under R.id.layout_fold_item.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.QgNoPaddingTextView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Instances come only from bind, because the constructor is private, so each public field refers
 * to a view that was found.
 */
public final class IceBreakerCardFoldItemBinding implements ViewBinding {
  /**
   * Set from the View handed to bind, after a cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind under fold_item_flag_evaluation_rate, ahead of all the item_ ids, so
   * its absence is reported before any other.
   */
  @NonNull
  public final QgTextView foldItemFlagEvaluationRate;

  @NonNull
  public final QgImageView itemAppLogo;

  @NonNull
  public final QgRoundedImageView itemBg;

  /**
   * A nested ConstraintLayout exposed next to the leaf views. It is found by id from the binding
   * root like the rest.
   */
  @NonNull
  public final ConstraintLayout itemFlagLayout;

  @NonNull
  public final QgNoPaddingTextView itemFlagNum;

  @NonNull
  public final QgNoPaddingTextView itemFlagSign;

  @NonNull
  public final QgRoundedImageView itemGameIcon;

  @NonNull
  public final QgTextView itemGameName;

  @NonNull
  public final QgTextView itemGameNameFake;

  private IceBreakerCardFoldItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QgTextView foldItemFlagEvaluationRate, @NonNull QgImageView itemAppLogo,
      @NonNull QgRoundedImageView itemBg, @NonNull ConstraintLayout itemFlagLayout,
      @NonNull QgNoPaddingTextView itemFlagNum, @NonNull QgNoPaddingTextView itemFlagSign,
      @NonNull QgRoundedImageView itemGameIcon, @NonNull QgTextView itemGameName,
      @NonNull QgTextView itemGameNameFake) {
    // Both trace markers use the same number, so the pair brackets only the field assignments.
    TraceWeaver.i(125716);
    this.rootView = rootView;
    this.foldItemFlagEvaluationRate = foldItemFlagEvaluationRate;
    this.itemAppLogo = itemAppLogo;
    this.itemBg = itemBg;
    this.itemFlagLayout = itemFlagLayout;
    this.itemFlagNum = itemFlagNum;
    this.itemFlagSign = itemFlagSign;
    this.itemGameIcon = itemGameIcon;
    this.itemGameName = itemGameName;
    this.itemGameNameFake = itemGameNameFake;
    TraceWeaver.o(125716);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(125719);
    ConstraintLayout root = this.rootView;
    TraceWeaver.o(125719);
    return root;
  }

  @NonNull
  public static IceBreakerCardFoldItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(125720);
    // Passes no parent and does not attach; the caller places the returned root.
    IceBreakerCardFoldItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(125720);
    return binding;
  }

  @NonNull
  public static IceBreakerCardFoldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(125721);
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent,
    // which bind needs for its ConstraintLayout cast. Attaching happens through addView, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ice_breaker_card_fold_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    IceBreakerCardFoldItemBinding binding = bind(root);
    TraceWeaver.o(125721);
    return binding;
  }

  @NonNull
  public static IceBreakerCardFoldItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(125724);
    // Holds the id of the view currently looked up, reported if it is missing
    int id;
    // break missingId skips the return and lands on the error code below, with id still holding
    // the id whose lookup came back null.
    missingId: {
      // The order is fold_item_flag_evaluation_rate, item_app_logo, item_bg, item_flag_layout,
      // item_flag_num, item_flag_sign, item_game_icon, item_game_name, item_game_name_fake. The
      // first missing id in this order is the one reported.
      id = R.id.fold_item_flag_evaluation_rate;
      QgTextView foldItemFlagEvaluationRate = ViewBindings.findChildViewById(rootView, id);
      if (foldItemFlagEvaluationRate == null) {
        break missingId;
      }

      id = R.id.item_app_logo;
      QgImageView itemAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (itemAppLogo == null) {
        break missingId;
      }

      id = R.id.item_bg;
      QgRoundedImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_flag_layout;
      ConstraintLayout itemFlagLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemFlagLayout == null) {
        break missingId;
      }

      id = R.id.item_flag_num;
      QgNoPaddingTextView itemFlagNum = ViewBindings.findChildViewById(rootView, id);
      if (itemFlagNum == null) {
        break missingId;
      }

      id = R.id.item_flag_sign;
      QgNoPaddingTextView itemFlagSign = ViewBindings.findChildViewById(rootView, id);
      if (itemFlagSign == null) {
        break missingId;
      }

      id = R.id.item_game_icon;
      QgRoundedImageView itemGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemGameIcon == null) {
        break missingId;
      }

      id = R.id.item_game_name;
      QgTextView itemGameName = ViewBindings.findChildViewById(rootView, id);
      if (itemGameName == null) {
        break missingId;
      }

      id = R.id.item_game_name_fake;
      QgTextView itemGameNameFake = ViewBindings.findChildViewById(rootView, id);
      if (itemGameNameFake == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is cast to ConstraintLayout, and the
      // arguments follow the constructor's parameter order.
      IceBreakerCardFoldItemBinding binding = new IceBreakerCardFoldItemBinding((ConstraintLayout) rootView,
          foldItemFlagEvaluationRate, itemAppLogo, itemBg, itemFlagLayout, itemFlagNum, itemFlagSign,
          itemGameIcon, itemGameName, itemGameNameFake);
      TraceWeaver.o(125724);
      return binding;
    }
    // For example, if item_game_icon is absent, the six lookups before it succeed, id equals
    // R.id.item_game_icon, and its full resource name goes into the message.
    String resourceName = rootView.getResources().getResourceName(id);
    NullPointerException npe = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    // The trace marker is closed before the exception leaves the method.
    TraceWeaver.o(125724);
    throw npe;
  }
}
