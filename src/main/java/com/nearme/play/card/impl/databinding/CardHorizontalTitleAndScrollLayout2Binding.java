/*
 * Binds the card_horizontal_title_and_scroll_layout_2 layout, whose root is an
 * InterceptFrameLayout, to a binding that exposes one required QgRecyclerView. Both inflate
 * overloads end in bind. bind finds the recycler by id under the root, then either returns the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.InterceptFrameLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public final class CardHorizontalTitleAndScrollLayout2Binding implements ViewBinding {
  @NonNull
  private final InterceptFrameLayout rootView;

  @NonNull
  public final QgRecyclerView recyclerView;

  /**
   * Only bind calls this, and only after the recycler lookup has succeeded.
   */
  private CardHorizontalTitleAndScrollLayout2Binding(@NonNull InterceptFrameLayout rootView,
      @NonNull QgRecyclerView recyclerView) {
    TraceWeaver.i(122854);
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    TraceWeaver.o(122854);
  }

  @Override
  @NonNull
  public InterceptFrameLayout getRoot() {
    TraceWeaver.i(122856);
    InterceptFrameLayout root = rootView;
    TraceWeaver.o(122856);
    return root;
  }
  @NonNull
  public static CardHorizontalTitleAndScrollLayout2Binding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(122858);
    CardHorizontalTitleAndScrollLayout2Binding binding = inflate(inflater, null, false);
    TraceWeaver.o(122858);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleAndScrollLayout2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122859);
    // parent is used here only to build layout params. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_horizontal_title_and_scroll_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalTitleAndScrollLayout2Binding binding = bind(root);
    TraceWeaver.o(122859);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleAndScrollLayout2Binding bind(@NonNull View rootView) {
    TraceWeaver.i(122864);
    // With one required view there is no labeled block; the missing case is handled inline, using
    // the id constant directly for the message.
    QgRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.recycler_view);
      NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
      TraceWeaver.o(122864);
      throw exception;
    }

    // The root must be an InterceptFrameLayout, or this cast throws ClassCastException.
    CardHorizontalTitleAndScrollLayout2Binding binding = new CardHorizontalTitleAndScrollLayout2Binding((InterceptFrameLayout) rootView, recyclerView);
    TraceWeaver.o(122864);
    return binding;
  }
}
