/*
 * Binds the card_game_list_item_label_round_corner_m layout, whose root tag view is returned by
 * getRoot and also held in cardGameListItemLabel, the same field name used in the round_corner_l
 * binding. Inflation inflates the layout detached, optionally adds it to the parent, then binds it
 * by a null check and a cast. Every method opens and closes with i and o calls that share one
 * number.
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

public final class CardGameListItemLabelRoundCornerMBinding implements ViewBinding {
  @NonNull
  private final COUITagView rootView;

  @NonNull
  public final COUITagView cardGameListItemLabel;

  private CardGameListItemLabelRoundCornerMBinding(@NonNull COUITagView rootView,
      @NonNull COUITagView cardGameListItemLabel) {
    TraceWeaver.i(122579);
    this.rootView = rootView;
    this.cardGameListItemLabel = cardGameListItemLabel;
    TraceWeaver.o(122579);
  }

  @Override
  @NonNull
  public COUITagView getRoot() {
    TraceWeaver.i(122582);
    COUITagView root = rootView;
    TraceWeaver.o(122582);
    return root;
  }

  @NonNull
  public static CardGameListItemLabelRoundCornerMBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122583);
    // Uses a null parent and false, so the root's layout parameters from the layout file have no
    // container to resolve against.
    CardGameListItemLabelRoundCornerMBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122583);
    return binding;
  }

  @NonNull
  public static CardGameListItemLabelRoundCornerMBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122584);
    // Inflating detached means root is always the tag view itself, which is what bind expects to
    // cast.
    View root = inflater.inflate(R.layout.card_game_list_item_label_round_corner_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardGameListItemLabelRoundCornerMBinding binding = bind(root);
    TraceWeaver.o(122584);
    return binding;
  }

  @NonNull
  public static CardGameListItemLabelRoundCornerMBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122586);
    // Rejects null with a NullPointerException whose message is rootView, after closing the
    // numbered pair with o.
    if (rootView == null) {
      NullPointerException exception = (new NullPointerException("rootView"));
      TraceWeaver.o(122586);
      throw exception;
    }
    else {
      // The inflated root must be the tag view type; anything else throws ClassCastException.
      COUITagView cardGameListItemLabel = (COUITagView) rootView;
      CardGameListItemLabelRoundCornerMBinding binding = new CardGameListItemLabelRoundCornerMBinding((COUITagView) rootView, cardGameListItemLabel);
      TraceWeaver.o(122586);
      return binding;
    }
  }
}
