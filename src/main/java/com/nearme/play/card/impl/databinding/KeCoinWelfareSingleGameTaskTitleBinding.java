/*
 * Wraps the ke_coin_welfare_single_game_task_title layout, exposing a description, a rounded game
 * icon, a play button and a title under a ConstraintLayout root. Both inflate methods end in bind,
 * which looks the four children up in order. bind constructs the binding only if every child is
 * present, and otherwise throws naming the first missing id. TraceWeaver.i and TraceWeaver.o
 * bracket each method with a matching number on both the return and the throw path.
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
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class KeCoinWelfareSingleGameTaskTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QgTextView description;

  /**
   * Must be a QgRoundedImageView. A child with this id of another class fails in bind with
   * ClassCastException.
   */
  @NonNull
  public final QgRoundedImageView gameIcon;

  @NonNull
  public final QgButton play;

  @NonNull
  public final QgTextView title;

  private KeCoinWelfareSingleGameTaskTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull QgTextView description, @NonNull QgRoundedImageView gameIcon,
      @NonNull QgButton play, @NonNull QgTextView title) {
    TraceWeaver.i(126185);
    this.rootView = rootView;
    this.description = description;
    this.gameIcon = gameIcon;
    this.play = play;
    this.title = title;
    TraceWeaver.o(126185);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(126190);
    ConstraintLayout root = this.rootView;
    TraceWeaver.o(126190);
    return root;
  }

  @NonNull
  public static KeCoinWelfareSingleGameTaskTitleBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126193);
    // No parent is given, so the root is neither attached nor given parent layout params.
    KeCoinWelfareSingleGameTaskTitleBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126193);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareSingleGameTaskTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126195);
    // Inflate never attaches, so the return is always the item root. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.ke_coin_welfare_single_game_task_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    KeCoinWelfareSingleGameTaskTitleBinding binding = bind(root);
    TraceWeaver.o(126195);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareSingleGameTaskTitleBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126196);
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // Order matters for the error: description, game_icon, play, then title. If game_icon and
      // title are both missing, only game_icon is reported.
      id = R.id.description;
      QgTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.game_icon;
      QgRoundedImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.play;
      QgButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.title;
      QgTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so it is reached only when all four children exist.
      KeCoinWelfareSingleGameTaskTitleBinding binding = new KeCoinWelfareSingleGameTaskTitleBinding((ConstraintLayout) rootView, description, gameIcon, play, title);
      TraceWeaver.o(126196);
      return binding;
    }
    // For a missing play button, id is R.id.play, and the message ends in id/play.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(126196);
    throw exception;
  }
}
