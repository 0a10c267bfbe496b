/*
 * Wraps the card_component_title layout in a view binding whose root is a frame layout holding two
 * nested bindings: one for the advert title container and one for the progress title container.
 * Both inflate overloads end in bind, which finds each child by id, builds its nested binding in
 * turn, and throws a NullPointerException naming the first id it cannot find. Each method opens
 * and closes with i and o calls that share one number, and every exit path reaches the o call
 * before it returns or throws.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardComponentTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardAdvertTitleBinding cardAdvertTitleContainer;

  @NonNull
  public final ItemCardTitleProgressBinding cardTitleContainer;

  private CardComponentTitleBinding(@NonNull FrameLayout rootView,
      @NonNull CardAdvertTitleBinding cardAdvertTitleContainer,
      @NonNull ItemCardTitleProgressBinding cardTitleContainer) {
    TraceWeaver.i(122419);
    this.rootView = rootView;
    this.cardAdvertTitleContainer = cardAdvertTitleContainer;
    this.cardTitleContainer = cardTitleContainer;
    TraceWeaver.o(122419);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(122422);
    FrameLayout root = rootView;
    TraceWeaver.o(122422);
    return root;
  }

  @NonNull
  public static CardComponentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122424);
    CardComponentTitleBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122424);
    return binding;
  }

  @NonNull
  public static CardComponentTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122426);
    // Inflates without attaching, so the parent only supplies layout parameters. When
    // attachToParent is true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.card_component_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardComponentTitleBinding binding = bind(root);
    TraceWeaver.o(122426);
    return binding;
  }

  @NonNull
  public static CardComponentTitleBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122430);
    int id;
    // The labelled block lets both lookups share one error path. The variable id keeps the last id
    // tried, so if the advert container is found but the title container is not, the message names
    // card_title_container.
    missingId: {
      id = R.id.card_advert_title_container;
      View cardAdvertTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardAdvertTitleContainer == null) {
        break missingId;
      }
      // The advert container's nested binding is built before the second lookup runs, so a failure
      // inside its own bind surfaces first.
      CardAdvertTitleBinding binding_cardAdvertTitleContainer = CardAdvertTitleBinding.bind(cardAdvertTitleContainer);

      id = R.id.card_title_container;
      View cardTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleContainer == null) {
        break missingId;
      }
      ItemCardTitleProgressBinding binding_cardTitleContainer = ItemCardTitleProgressBinding.bind(cardTitleContainer);

      // The cast assumes the given root is a FrameLayout; any other view type throws
      // ClassCastException here.
      CardComponentTitleBinding binding = new CardComponentTitleBinding((FrameLayout) rootView, binding_cardAdvertTitleContainer, binding_cardTitleContainer);
      TraceWeaver.o(122430);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = (new NullPointerException("Missing required view with ID: ".concat(missingId)));
    TraceWeaver.o(122430);
    throw exception;
  }
}
