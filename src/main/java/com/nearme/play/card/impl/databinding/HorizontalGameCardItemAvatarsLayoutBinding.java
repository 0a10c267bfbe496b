/*
 * Binds the horizontal_game_card_item_avatars_layout layout, whose ConstraintLayout root holds
 * three COUIRoundImageView children and one COUITextView. Both inflate overloads end in bind,
 * which looks up those four children by id and throws a NullPointerException naming the first one
 * it cannot find. The root is exposed twice, through getRoot and through cardItemContainer.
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

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.textview.COUITextView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class HorizontalGameCardItemAvatarsLayoutBinding implements ViewBinding {
  /**
   * bind casts the bound view to ConstraintLayout when it builds the binding, so the layout root
   * must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIRoundImageView cardItemAvatarOne;

  @NonNull
  public final COUIRoundImageView cardItemAvatarThree;

  @NonNull
  public final COUIRoundImageView cardItemAvatarTwo;

  /**
   * Not found by id; bind stores the root view itself here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout cardItemContainer;

  @NonNull
  public final COUITextView cardItemText;

  /**
   * avatar three comes before avatar two in the parameter list, and bind passes them in that same
   * order. Both have the same type, so swapping them would compile but mix up the two image views.
   */
  private HorizontalGameCardItemAvatarsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIRoundImageView cardItemAvatarOne,
      @NonNull COUIRoundImageView cardItemAvatarThree,
      @NonNull COUIRoundImageView cardItemAvatarTwo,
      @NonNull ConstraintLayout cardItemContainer, @NonNull COUITextView cardItemText) {
    TraceWeaver.i(124828);
    this.rootView = rootView;
    this.cardItemAvatarOne = cardItemAvatarOne;
    this.cardItemAvatarThree = cardItemAvatarThree;
    this.cardItemAvatarTwo = cardItemAvatarTwo;
    this.cardItemContainer = cardItemContainer;
    this.cardItemText = cardItemText;
    TraceWeaver.o(124828);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(124835);
    ConstraintLayout rootLayout = rootView;
    TraceWeaver.o(124835);
    return rootLayout;
  }

  @NonNull
  public static HorizontalGameCardItemAvatarsLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(124840);
    HorizontalGameCardItemAvatarsLayoutBinding view = inflate(inflater, null, false);
    TraceWeaver.o(124840);
    return view;
  }

  /**
   * attachToParent true needs a non-null parent. The root is inflated unattached, so parent only
   * supplies LayoutParams, and it is then added by hand.
   */
  @NonNull
  public static HorizontalGameCardItemAvatarsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(124842);
    View root = inflater.inflate(R.layout.horizontal_game_card_item_avatars_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    HorizontalGameCardItemAvatarsLayoutBinding view = bind(root);
    TraceWeaver.o(124842);
    return view;
  }

  @NonNull
  public static HorizontalGameCardItemAvatarsLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(124850);
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Lookups run in the order one, three, two, then text. If avatar two and the text view are
    // both absent, the error names card_item_avatar_two, because it is tried first.
    missingId: {
      id = R.id.card_item_avatar_one;
      COUIRoundImageView cardItemAvatarOne = ViewBindings.findChildViewById(rootView, id);
      if (cardItemAvatarOne == null) {
        break missingId;
      }

      id = R.id.card_item_avatar_three;
      COUIRoundImageView cardItemAvatarThree = ViewBindings.findChildViewById(rootView, id);
      if (cardItemAvatarThree == null) {
        break missingId;
      }

      id = R.id.card_item_avatar_two;
      COUIRoundImageView cardItemAvatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardItemAvatarTwo == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a missing avatar is reported before a root of the
      // wrong type would raise ClassCastException here.
      ConstraintLayout cardItemContainer = (ConstraintLayout) rootView;

      id = R.id.card_item_text;
      COUITextView cardItemText = ViewBindings.findChildViewById(rootView, id);
      if (cardItemText == null) {
        break missingId;
      }

      HorizontalGameCardItemAvatarsLayoutBinding binding = new HorizontalGameCardItemAvatarsLayoutBinding((ConstraintLayout) rootView, cardItemAvatarOne,
          cardItemAvatarThree, cardItemAvatarTwo, cardItemContainer, cardItemText);
      TraceWeaver.o(124850);
      return binding;
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(124850);
    throw e;
  }
}
