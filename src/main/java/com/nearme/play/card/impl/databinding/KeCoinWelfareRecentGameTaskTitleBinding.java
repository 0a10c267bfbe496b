/*
 * Wraps the ke_coin_welfare_recent_game_task_title layout, exposing its description, play button
 * and title children as typed fields. The inflate methods create the ConstraintLayout root and
 * pass it to bind. bind checks the three children in order and either builds the instance or
 * throws naming the first missing one.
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

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class KeCoinWelfareRecentGameTaskTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QgTextView description;

  @NonNull
  public final QgButton play;

  @NonNull
  public final QgTextView title;

  private KeCoinWelfareRecentGameTaskTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull QgTextView description, @NonNull QgButton play, @NonNull QgTextView title) {
    TraceWeaver.i(126142);
    this.rootView = rootView;
    this.description = description;
    this.play = play;
    this.title = title;
    TraceWeaver.o(126142);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(126143);
    ConstraintLayout root = this.rootView;
    TraceWeaver.o(126143);
    return root;
  }

  @NonNull
  public static KeCoinWelfareRecentGameTaskTitleBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126144);
    // Same as calling the three-argument form with a null parent and false, so nothing is
    // attached.
    KeCoinWelfareRecentGameTaskTitleBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126144);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareRecentGameTaskTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126145);
    // The parent is used only for layout params here. Attaching happens afterwards by addView, so
    // attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.ke_coin_welfare_recent_game_task_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    KeCoinWelfareRecentGameTaskTitleBinding binding = bind(root);
    TraceWeaver.o(126145);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareRecentGameTaskTitleBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126148);
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      // The checks run description, play, then title. With play and title both missing, only play
      // is named in the exception.
      id = R.id.description;
      QgTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // The root is cast here, after the lookups, so a wrong root type is detected only once all
      // three children are found.
      KeCoinWelfareRecentGameTaskTitleBinding binding = new KeCoinWelfareRecentGameTaskTitleBinding((ConstraintLayout) rootView, description, play, title);
      TraceWeaver.o(126148);
      return binding;
    }
    // Resources.getResourceName returns package:type/entry, giving for example a message that ends
    // in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(126148);
    throw exception;
  }
}
