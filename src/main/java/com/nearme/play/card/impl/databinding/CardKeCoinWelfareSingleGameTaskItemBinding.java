/*
 * Binds the card_ke_coin_welfare_single_game_task_item layout, whose root is a QgShadowCardView
 * holding a footer text view and a task container. inflate creates the views and passes the root
 * to bind; bind looks up both children, and only if both exist does it build the binding. A
 * missing child makes bind throw a NullPointerException with that child's resource name.
 * TraceWeaver.i and TraceWeaver.o calls with a shared number wrap each method, and the o call also
 * runs before the throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardKeCoinWelfareSingleGameTaskItemBinding implements ViewBinding {
  @NonNull
  private final QgShadowCardView rootView;

  @NonNull
  public final QgTextView footer;

  @NonNull
  public final LinearLayout keCoinWelfareTaskContainer;

  private CardKeCoinWelfareSingleGameTaskItemBinding(@NonNull QgShadowCardView rootView,
      @NonNull QgTextView footer, @NonNull LinearLayout keCoinWelfareTaskContainer) {
    TraceWeaver.i(123190);
    this.rootView = rootView;
    this.footer = footer;
    this.keCoinWelfareTaskContainer = keCoinWelfareTaskContainer;
    TraceWeaver.o(123190);
  }

  @Override
  @NonNull
  public QgShadowCardView getRoot() {
    TraceWeaver.i(123192);
    QgShadowCardView root = rootView;
    TraceWeaver.o(123192);
    return root;
  }

  @NonNull
  public static CardKeCoinWelfareSingleGameTaskItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(123194);
    CardKeCoinWelfareSingleGameTaskItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(123194);
    return binding;
  }

  /**
   * The inflater never attaches here, so it returns the inflated root that bind needs; attaching
   * is done afterwards with addView, which requires a non-null parent whenever attachToParent is
   * true.
   */
  @NonNull
  public static CardKeCoinWelfareSingleGameTaskItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(123196);
    View view = inflater.inflate(R.layout.card_ke_coin_welfare_single_game_task_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    CardKeCoinWelfareSingleGameTaskItemBinding binding = bind(view);
    TraceWeaver.o(123196);
    return binding;
  }

  @NonNull
  public static CardKeCoinWelfareSingleGameTaskItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(123199);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If footer resolves but ke_coin_welfare_task_container does not, the break leaves id at the
    // container's id and the exception names it; if footer is missing, the container is never
    // looked up.
    missingId: {
      id = R.id.footer;
      QgTextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.ke_coin_welfare_task_container;
      LinearLayout keCoinWelfareTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (keCoinWelfareTaskContainer == null) {
        break missingId;
      }

      // The QgShadowCardView cast comes after both lookups, so a root of another type raises
      // ClassCastException only once both children have been found.
      CardKeCoinWelfareSingleGameTaskItemBinding binding = new CardKeCoinWelfareSingleGameTaskItemBinding((QgShadowCardView) rootView, footer, keCoinWelfareTaskContainer);
      TraceWeaver.o(123199);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(123199);
    throw exception;
  }
}
