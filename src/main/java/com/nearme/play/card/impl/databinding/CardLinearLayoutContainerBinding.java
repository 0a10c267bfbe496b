/*
 * Binds card_linear_layout_container, a layout whose root is itself the CardLinearLayout that is
 * exposed as cardLy. bind looks up no children, so unlike the lookup-based bindings it never fails
 * over a missing view. inflate creates the view, attaches it when asked, and passes it to bind,
 * which casts it and builds the binding; TraceWeaver.i and TraceWeaver.o calls with one shared
 * number enclose each method.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.CardLinearLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardLinearLayoutContainerBinding implements ViewBinding {
  @NonNull
  private final CardLinearLayout rootView;

  @NonNull
  public final CardLinearLayout cardLy;

  private CardLinearLayoutContainerBinding(@NonNull CardLinearLayout rootView,
      @NonNull CardLinearLayout cardLy) {
    TraceWeaver.i(123234);
    this.rootView = rootView;
    this.cardLy = cardLy;
    TraceWeaver.o(123234);
  }

  @Override
  @NonNull
  public CardLinearLayout getRoot() {
    TraceWeaver.i(123237);
    CardLinearLayout root = rootView;
    TraceWeaver.o(123237);
    return root;
  }

  @NonNull
  public static CardLinearLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(123241);
    CardLinearLayoutContainerBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(123241);
    return binding;
  }

  /**
   * attachToParent true with a null parent fails at addView, since the inflater itself is never
   * asked to attach.
   */
  @NonNull
  public static CardLinearLayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(123244);
    View view = inflater.inflate(R.layout.card_linear_layout_container, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    CardLinearLayoutContainerBinding binding = bind(view);
    TraceWeaver.o(123244);
    return binding;
  }

  /**
   * A null rootView throws a NullPointerException with the message "rootView" before any cast; a
   * non-null root that is not a CardLinearLayout throws ClassCastException at the cast instead.
   */
  @NonNull
  public static CardLinearLayoutContainerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(123247);
    if (rootView == null) {
      NullPointerException exception = new NullPointerException("rootView");
      TraceWeaver.o(123247);
      throw exception;
    }

    // cardLy and the private root field end up as the same object, so getRoot() and cardLy can be
    // used interchangeably.
    CardLinearLayout cardLy = (CardLinearLayout) rootView;

    CardLinearLayoutContainerBinding binding = new CardLinearLayoutContainerBinding((CardLinearLayout) rootView, cardLy);
    TraceWeaver.o(123247);
    return binding;
  }
}
