/*
 * Wraps the ke_coin_welfare_recent_game_icon_item layout so callers reach its frame and icon
 * children through typed fields. Both inflate methods end in bind, and bind can also be called
 * directly on a root that is already inflated. bind builds an instance only when every required
 * child is found, and otherwise throws with the missing child's resource name.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class KeCoinWelfareRecentGameIconItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View frame;

  @NonNull
  public final QgRoundedImageView icon;

  private KeCoinWelfareRecentGameIconItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull View frame,
      @NonNull QgRoundedImageView icon) {
    TraceWeaver.i(126090);
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.frame = frame;
    this.icon = icon;
    TraceWeaver.o(126090);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(126091);
    ConstraintLayout root = this.rootView;
    TraceWeaver.o(126091);
    return root;
  }

  @NonNull
  public static KeCoinWelfareRecentGameIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126092);
    // With no parent, the root gets no layout params from a parent and is not attached to
    // anything.
    KeCoinWelfareRecentGameIconItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126092);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareRecentGameIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126094);
    // Inflating with false keeps the return value as the item root rather than the parent, while
    // the parent still supplies layout params. When attachToParent is true, parent must not be
    // null, because addView is then called on it.
    View root = inflater.inflate(R.layout.ke_coin_welfare_recent_game_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    KeCoinWelfareRecentGameIconItemBinding binding = bind(root);
    TraceWeaver.o(126094);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareRecentGameIconItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126095);
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.icon;
      QgRoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      KeCoinWelfareRecentGameIconItemBinding binding = new KeCoinWelfareRecentGameIconItemBinding((ConstraintLayout) rootView, constraintLayout, frame, icon);
      TraceWeaver.o(126095);
      return binding;
    }
    // The name has the form package:type/entry, so a missing frame gives a message ending in
    // id/frame. If both children are missing, only frame is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(126095);
    throw exception;
  }
}
