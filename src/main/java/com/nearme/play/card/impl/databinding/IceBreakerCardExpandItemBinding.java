/*
 * Holds typed references to the nine child views of the ice_breaker_card_expand_item layout, whose
 * root is a ConstraintLayout. inflate passes the new root to bind. bind resolves each id in turn
 * inside a labeled block and builds the holder only after all nine are found. A failed lookup
 * breaks out of the block with id left at the failing id, and the code after the block throws a
 * NullPointerException naming it. IceBreakerCardItemBinding uses this class as a child binding,
 * passing it the view it finds under R.id.layout_expand_item.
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
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is set to a view that was found.
 */
public final class IceBreakerCardExpandItemBinding implements ViewBinding {
  /**
   * Set from the View handed to bind, after a cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QgImageView itemAppLogo;

  @NonNull
  public final QgRoundedImageView itemBg;

  @NonNull
  public final QgTextView itemFlagEvaluationRate;

  /**
   * A nested ConstraintLayout exposed alongside the leaf views. Like the others, it is looked up
   * by id from the binding root.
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

  private IceBreakerCardExpandItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull QgImageView itemAppLogo, @NonNull QgRoundedImageView itemBg,
      @NonNull QgTextView itemFlagEvaluationRate, @NonNull ConstraintLayout itemFlagLayout,
      @NonNull QgNoPaddingTextView itemFlagNum, @NonNull QgNoPaddingTextView itemFlagSign,
      @NonNull QgRoundedImageView itemGameIcon, @NonNull QgTextView itemGameName,
      @NonNull QgTextView itemGameNameFake) {
    // Both trace markers use the same number, so the pair brackets only the field assignments.
    TraceWeaver.i(125475);
    this.rootView = rootView;
    this.itemAppLogo = itemAppLogo;
    this.itemBg = itemBg;
    this.itemFlagEvaluationRate = itemFlagEvaluationRate;
    this.itemFlagLayout = itemFlagLayout;
    this.itemFlagNum = itemFlagNum;
    this.itemFlagSign = itemFlagSign;
    this.itemGameIcon = itemGameIcon;
    this.itemGameName = itemGameName;
    this.itemGameNameFake = itemGameNameFake;
    TraceWeaver.o(125475);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(125479);
    ConstraintLayout root = this.rootView;
    TraceWeaver.o(125479);
    return root;
  }

  @NonNull
  public static IceBreakerCardExpandItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(125675);
    // Passes no parent and does not attach, so the returned root has no layout parent.
    IceBreakerCardExpandItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(125675);
    return binding;
  }

  @NonNull
  public static IceBreakerCardExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(125676);
    // attachToRoot is false, so inflate returns the layout's own root, which bind casts to
    // ConstraintLayout. Attaching is done separately by addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.ice_breaker_card_expand_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    IceBreakerCardExpandItemBinding binding = bind(root);
    TraceWeaver.o(125676);
    return binding;
  }

  @NonNull
  public static IceBreakerCardExpandItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(125678);
    // Holds the id of the view currently looked up, reported if it is missing
    int id;
    // A break missingId jumps past the successful return to the error code below, with id still
    // holding the last id tried. This gives the same first-missing-wins behaviour as nested ifs
    // without the nesting.
    missingId: {
      // The order is item_app_logo, item_bg, item_flag_evaluation_rate, item_flag_layout,
      // item_flag_num, item_flag_sign, item_game_icon, item_game_name, item_game_name_fake.
      // Reordering these lines changes which id is reported when several are missing.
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

      id = R.id.item_flag_evaluation_rate;
      QgTextView itemFlagEvaluationRate = ViewBindings.findChildViewById(rootView, id);
      if (itemFlagEvaluationRate == null) {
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

      // Reached only when all nine lookups succeed. The constructor arguments follow the field
      // order, and a root that is not a ConstraintLayout fails the cast.
      IceBreakerCardExpandItemBinding binding = new IceBreakerCardExpandItemBinding((ConstraintLayout) rootView,
          itemAppLogo, itemBg, itemFlagEvaluationRate, itemFlagLayout, itemFlagNum, itemFlagSign,
          itemGameIcon, itemGameName, itemGameNameFake);
      TraceWeaver.o(125678);
      return binding;
    }
    // For example, if item_flag_num is absent, the four lookups before it succeed, id equals
    // R.id.item_flag_num, and getResourceName supplies its full resource name for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    NullPointerException npe = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    // The trace pair is closed before the exception propagates.
    TraceWeaver.o(125678);
    throw npe;
  }
}
