/*
 * Wraps a layout whose root is a BaseHorizontalCardFrameLayout and exposes that same root a second
 * time as cardComponentContent, so no child lookup is needed. inflate produces the root and passes
 * it to bind. bind rejects null with a NullPointerException and otherwise casts the root once for
 * both fields.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.BaseHorizontalCardFrameLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class ThreeGameRecommendLayoutContainerBinding implements ViewBinding {
  @NonNull
  private final BaseHorizontalCardFrameLayout rootView;

  /**
   * Always the same instance as rootView and getRoot, because bind passes the one cast view for
   * both constructor arguments.
   */
  @NonNull
  public final BaseHorizontalCardFrameLayout cardComponentContent;

  private ThreeGameRecommendLayoutContainerBinding(
      @NonNull BaseHorizontalCardFrameLayout rootView,
      @NonNull BaseHorizontalCardFrameLayout cardComponentContent) {
    TraceWeaver.i(127075);
    this.rootView = rootView;
    this.cardComponentContent = cardComponentContent;
    TraceWeaver.o(127075);
  }

  @Override
  @NonNull
  public BaseHorizontalCardFrameLayout getRoot() {
    TraceWeaver.i(127077);
    BaseHorizontalCardFrameLayout root = this.rootView;
    TraceWeaver.o(127077);
    return root;
  }

  @NonNull
  public static ThreeGameRecommendLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(127079);
    ThreeGameRecommendLayoutContainerBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(127079);
    return binding;
  }

  @NonNull
  public static ThreeGameRecommendLayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(127080);
    // The inflater never attaches here; parent only supplies layout params, and addView below
    // attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.three_game_recommend_layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ThreeGameRecommendLayoutContainerBinding binding = bind(root);
    TraceWeaver.o(127080);
    return binding;
  }

  @NonNull
  public static ThreeGameRecommendLayoutContainerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(127083);
    // Needed because no child lookup runs: casting null succeeds, so without this check a null
    // root would yield a binding whose fields are both null.
    if (rootView == null) {
      NullPointerException exception = new NullPointerException("rootView");
      TraceWeaver.o(127083);
      throw exception;
    }

    // No findChildViewById call is made; the content view is the root itself, so a root of another
    // type throws ClassCastException here.
    BaseHorizontalCardFrameLayout cardComponentContent = (BaseHorizontalCardFrameLayout) rootView;
    ThreeGameRecommendLayoutContainerBinding binding = new ThreeGameRecommendLayoutContainerBinding((BaseHorizontalCardFrameLayout) rootView, cardComponentContent);
    TraceWeaver.o(127083);
    return binding;
  }
}
