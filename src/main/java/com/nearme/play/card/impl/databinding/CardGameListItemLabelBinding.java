/*
 * Exposes the layout for a game list item label, whose root is a component card label view that is
 * also the single public field. Callers either inflate the layout, optionally attaching it to a
 * parent, or pass an existing view to bind. bind only null-checks that view and casts it. i and o
 * calls with matching numbers open and close each method.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardGameListItemLabelBinding implements ViewBinding {
  @NonNull
  private final ComponentCardLabelView rootView;

  @NonNull
  public final ComponentCardLabelView cardGameListItemLabel;

  private CardGameListItemLabelBinding(@NonNull ComponentCardLabelView rootView,
      @NonNull ComponentCardLabelView cardGameListItemLabel) {
    TraceWeaver.i(122501);
    this.rootView = rootView;
    this.cardGameListItemLabel = cardGameListItemLabel;
    TraceWeaver.o(122501);
  }

  @Override
  @NonNull
  public ComponentCardLabelView getRoot() {
    TraceWeaver.i(122504);
    ComponentCardLabelView root = rootView;
    TraceWeaver.o(122504);
    return root;
  }

  @NonNull
  public static CardGameListItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122505);
    CardGameListItemLabelBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122505);
    return binding;
  }

  @NonNull
  public static CardGameListItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122506);
    // Attaching is done by hand after inflation rather than by the inflater. This way bind always
    // receives the inflated label view itself, not the parent the inflater would return if it
    // attached.
    View root = inflater.inflate(R.layout.card_game_list_item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardGameListItemLabelBinding binding = bind(root);
    TraceWeaver.o(122506);
    return binding;
  }

  @NonNull
  public static CardGameListItemLabelBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122509);
    if (rootView == null) {
      NullPointerException exception = (new NullPointerException("rootView"));
      TraceWeaver.o(122509);
      throw exception;
    }
    else {
      // The cast is the only check on the view's type; a view of any other type throws
      // ClassCastException.
      ComponentCardLabelView cardGameListItemLabel = (ComponentCardLabelView) rootView;
      CardGameListItemLabelBinding binding = new CardGameListItemLabelBinding((ComponentCardLabelView) rootView, cardGameListItemLabel);
      TraceWeaver.o(122509);
      return binding;
    }
  }
}
