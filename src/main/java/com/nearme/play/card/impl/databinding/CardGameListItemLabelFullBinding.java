/*
 * Binds the card_game_list_item_label_full layout, whose root is a component card label view. That
 * view is exposed both through getRoot and as cardGameListItemLabelFull. Both inflate overloads
 * end in bind, and the one-argument form passes a null parent and no attachment. Each method is
 * bracketed by i and o calls that carry the same number.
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

public final class CardGameListItemLabelFullBinding implements ViewBinding {
  @NonNull
  private final ComponentCardLabelView rootView;

  @NonNull
  public final ComponentCardLabelView cardGameListItemLabelFull;

  private CardGameListItemLabelFullBinding(@NonNull ComponentCardLabelView rootView,
      @NonNull ComponentCardLabelView cardGameListItemLabelFull) {
    TraceWeaver.i(122531);
    this.rootView = rootView;
    this.cardGameListItemLabelFull = cardGameListItemLabelFull;
    TraceWeaver.o(122531);
  }

  @Override
  @NonNull
  public ComponentCardLabelView getRoot() {
    TraceWeaver.i(122533);
    ComponentCardLabelView root = rootView;
    TraceWeaver.o(122533);
    return root;
  }

  @NonNull
  public static CardGameListItemLabelFullBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122537);
    CardGameListItemLabelFullBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122537);
    return binding;
  }

  @NonNull
  public static CardGameListItemLabelFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122540);
    // Passing false keeps the inflater from attaching, so root is the label view itself. A true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.card_game_list_item_label_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardGameListItemLabelFullBinding binding = bind(root);
    TraceWeaver.o(122540);
    return binding;
  }

  @NonNull
  public static CardGameListItemLabelFullBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122542);
    // An explicit null check gives a NullPointerException with the message rootView. The o call
    // runs before the throw, so the numbered pair is closed on this path too.
    if (rootView == null) {
      NullPointerException exception = (new NullPointerException("rootView"));
      TraceWeaver.o(122542);
      throw exception;
    }
    else {
      // No child lookup is needed because the layout's root is the only bound view. A root of
      // another type fails here with ClassCastException.
      ComponentCardLabelView cardGameListItemLabelFull = (ComponentCardLabelView) rootView;
      CardGameListItemLabelFullBinding binding = new CardGameListItemLabelFullBinding((ComponentCardLabelView) rootView, cardGameListItemLabelFull);
      TraceWeaver.o(122542);
      return binding;
    }
  }
}
