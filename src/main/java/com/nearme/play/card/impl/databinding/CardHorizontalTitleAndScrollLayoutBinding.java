/*
 * Binds the card_horizontal_title_and_scroll_layout layout, whose root element is itself the
 * QgCardRecyclerView. The binding therefore holds one object under two names, getRoot() and
 * recyclerView. bind searches for no child: it rejects a null root, casts it once and stores it
 * twice.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardHorizontalTitleAndScrollLayoutBinding implements ViewBinding {
  @NonNull
  private final QgCardRecyclerView rootView;

  /**
   * The same object as rootView, since both are set from the root passed to bind.
   */
  @NonNull
  public final QgCardRecyclerView recyclerView;

  private CardHorizontalTitleAndScrollLayoutBinding(@NonNull QgCardRecyclerView rootView,
      @NonNull QgCardRecyclerView recyclerView) {
    TraceWeaver.i(122893);
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    TraceWeaver.o(122893);
  }

  @Override
  @NonNull
  public QgCardRecyclerView getRoot() {
    TraceWeaver.i(122897);
    QgCardRecyclerView root = rootView;
    TraceWeaver.o(122897);
    return root;
  }

  @NonNull
  public static CardHorizontalTitleAndScrollLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(122900);
    CardHorizontalTitleAndScrollLayoutBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122900);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleAndScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122902);
    View root = inflater.inflate(R.layout.card_horizontal_title_and_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalTitleAndScrollLayoutBinding binding = bind(root);
    TraceWeaver.o(122902);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleAndScrollLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122906);
    // An explicit guard, because bind does no child lookup that would otherwise fail on a null
    // root. The message names the parameter rather than a resource id.
    if (rootView == null) {
      NullPointerException exception = new NullPointerException("rootView");
      TraceWeaver.o(122906);
      throw exception;
    }

    // Throws ClassCastException when the given view is not a QgCardRecyclerView, for example if
    // the layout's root element changes type.
    QgCardRecyclerView recyclerView = (QgCardRecyclerView) rootView;

    CardHorizontalTitleAndScrollLayoutBinding binding = new CardHorizontalTitleAndScrollLayoutBinding((QgCardRecyclerView) rootView, recyclerView);
    TraceWeaver.o(122906);
    return binding;
  }
}
