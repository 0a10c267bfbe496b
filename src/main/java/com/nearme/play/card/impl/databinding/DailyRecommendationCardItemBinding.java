/*
 * Binds a FrameLayout-rooted item layout holding a background QgImageView, a
 * CircleSweepProgressView, a name text view and an online-player-count text view. Both inflate
 * overloads create the tree and route it through bind. bind finds the four children by id in
 * order, then passes them with the cast root to the private constructor. A missing child stops the
 * search and produces a NullPointerException naming that id. Each method is wrapped in
 * TraceWeaver.i and TraceWeaver.o with a per-method number.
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
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class DailyRecommendationCardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QgImageView ivBg;

  @NonNull
  public final CircleSweepProgressView ivProgress;

  @NonNull
  public final QgTextView tvName;

  @NonNull
  public final QgTextView tvPlayerNumOnline;

  /**
   * Reached only from bind after all four views are known to be non-null.
   */
  private DailyRecommendationCardItemBinding(@NonNull FrameLayout rootView,
      @NonNull QgImageView ivBg, @NonNull CircleSweepProgressView ivProgress,
      @NonNull QgTextView tvName, @NonNull QgTextView tvPlayerNumOnline) {
    TraceWeaver.i(124300);
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivProgress = ivProgress;
    this.tvName = tvName;
    this.tvPlayerNumOnline = tvPlayerNumOnline;
    TraceWeaver.o(124300);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(124303);
    FrameLayout root = rootView;
    TraceWeaver.o(124303);
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static DailyRecommendationCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(124305);
    DailyRecommendationCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(124305);
    return binding;
}

  /**
   * Inflates the layout; if {@code attachToRoot} is true, it is added to {@code rootView}.
   */
  @NonNull
  public static DailyRecommendationCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup rootView, boolean attachToRoot) {
    TraceWeaver.i(124308);
    // Inflates without attaching so the root is returned directly. The parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.daily_recommendation_card_item, rootView, false);
    if (attachToRoot) {
      // Throws if attachToRoot is true and rootView is null.
      rootView.addView(root);
    }
    DailyRecommendationCardItemBinding binding = bind(root);
    TraceWeaver.o(124308);
    return binding;
}

  /**
   * Binds the views of an inflated layout given its root view.
   */
  @NonNull
  public static DailyRecommendationCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(124311);
    // id holds the last looked-up view id, used for the error message when a view is missing
    int id;
    // The lookup order is iv_bg, iv_progress, tv_name, tv_player_num_online. Only the first id
    // that comes back null is reported, because the break leaves the block at once.
    missingId: {
      id = R.id.iv_bg;
      QgImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      CircleSweepProgressView ivProgress = ViewBindings.findChildViewById(rootView, id);
      // If iv_bg is found but iv_progress is not, id holds R.id.iv_progress when control reaches
      // the error path.
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      QgTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_player_num_online;
      QgTextView tvPlayerNumOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerNumOnline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or a ClassCastException is thrown.
      DailyRecommendationCardItemBinding binding = new DailyRecommendationCardItemBinding((FrameLayout) rootView,
          ivBg, ivProgress, tvName, tvPlayerNumOnline);
      TraceWeaver.o(124311);
      return binding;
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(124311);
    throw exception;
  }
}
