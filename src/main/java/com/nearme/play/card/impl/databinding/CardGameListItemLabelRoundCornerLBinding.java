/*
 * Binds the card_game_list_item_label_round_corner_l layout, whose root is a tag view that serves
 * as both the binding root and the cardGameListItemLabel field. The inflate overloads inflate this
 * layout and delegate to bind, which null-checks and casts rather than searching by id. i and o
 * calls with matching numbers open and close every method.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardGameListItemLabelRoundCornerLBinding implements ViewBinding {
  /**
   * Holds the same object as cardGameListItemLabel, since bind passes the one cast view to both
   * constructor parameters.
   */
  @NonNull
  private final COUITagView rootView;

  @NonNull
  public final COUITagView cardGameListItemLabel;

  private CardGameListItemLabelRoundCornerLBinding(@NonNull COUITagView rootView,
      @NonNull COUITagView cardGameListItemLabel) {
    TraceWeaver.i(122563);
    this.rootView = rootView;
    this.cardGameListItemLabel = cardGameListItemLabel;
    TraceWeaver.o(122563);
  }

  @Override
  @NonNull
  public COUITagView getRoot() {
    TraceWeaver.i(122568);
    COUITagView root = rootView;
    TraceWeaver.o(122568);
    return root;
  }

  @NonNull
  public static CardGameListItemLabelRoundCornerLBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122572);
    CardGameListItemLabelRoundCornerLBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122572);
    return binding;
  }

  @NonNull
  public static CardGameListItemLabelRoundCornerLBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122573);
    // The parent is given only for layout parameters. Attaching happens in the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_game_list_item_label_round_corner_l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardGameListItemLabelRoundCornerLBinding binding = bind(root);
    TraceWeaver.o(122573);
    return binding;
  }

  @NonNull
  public static CardGameListItemLabelRoundCornerLBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122575);
    // A null view yields a NullPointerException with the message rootView; the o call for this
    // method's number runs first.
    if (rootView == null) {
      NullPointerException exception = (new NullPointerException("rootView"));
      TraceWeaver.o(122575);
      throw exception;
    }
    else {
      // A root of any type other than the tag view throws ClassCastException here.
      COUITagView cardGameListItemLabel = (COUITagView) rootView;
      CardGameListItemLabelRoundCornerLBinding binding = new CardGameListItemLabelRoundCornerLBinding((COUITagView) rootView, cardGameListItemLabel);
      TraceWeaver.o(122575);
      return binding;
    }
  }
}
