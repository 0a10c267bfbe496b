/*
 * Wraps an inflated battle_record_card_item layout, exposing its RelativeLayout root and four
 * child views: a rounded background image, a ProgressGameIcon and two text views. The inflate
 * overloads create the view tree and hand it to bind. bind resolves the children in a fixed order
 * and either returns a fully populated binding or throws a NullPointerException naming the first
 * absent id. Every method brackets its work with a TraceWeaver.i and TraceWeaver.o pair that share
 * one number, and the exit call comes before each return or throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class BattleRecordCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QgRoundedImageView bg;

  @NonNull
  public final ProgressGameIcon gameIconLy;

  @NonNull
  public final QgTextView gameName;

  @NonNull
  public final QgTextView tvQuickGameSymbol;

  /**
   * Only bind calls this, so all four child fields are non-null once an instance exists.
   */
  private BattleRecordCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull QgRoundedImageView bg, @NonNull ProgressGameIcon gameIconLy,
      @NonNull QgTextView gameName, @NonNull QgTextView tvQuickGameSymbol) {
    TraceWeaver.i(121759);
    this.rootView = rootView;
    this.bg = bg;
    this.gameIconLy = gameIconLy;
    this.gameName = gameName;
    this.tvQuickGameSymbol = tvQuickGameSymbol;
    TraceWeaver.o(121759);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(121761);
    RelativeLayout root = rootView;
    TraceWeaver.o(121761);
    return root;
  }

  /**
   * Convenience form that inflates without a parent and without attaching.
   */
  @NonNull
  public static BattleRecordCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(121763);
    BattleRecordCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(121763);
    return binding;
  }

  @NonNull
  public static BattleRecordCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121765);
    // The inflater receives parent only for layout params, because attachToRoot is false; the
    // addView below performs any attachment. Callers that pass attachToParent true must supply a
    // non-null parent.
    View root = inflater.inflate(R.layout.battle_record_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    BattleRecordCardItemBinding binding = bind(root);
    TraceWeaver.o(121765);
    return binding;
  }

  @NonNull
  public static BattleRecordCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(121767);
    int id;
    // The labeled block turns any failed lookup into a jump to the error path. Because id is
    // updated before each lookup, it names the view that was not found. For example, if bg and
    // game_icon_ly resolve but game_name does not, the message names game_name and
    // tv_quick_game_symbol is skipped.
    missingId: {
      id = R.id.bg;
      QgRoundedImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.game_icon_ly;
      ProgressGameIcon gameIconLy = ViewBindings.findChildViewById(rootView, id);
      if (gameIconLy == null) {
        break missingId;
      }

      id = R.id.game_name;
      QgTextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.tv_quick_game_symbol;
      QgTextView tvQuickGameSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickGameSymbol == null) {
        break missingId;
      }

      // The root must actually be a RelativeLayout, or this cast throws ClassCastException.
      BattleRecordCardItemBinding binding = new BattleRecordCardItemBinding((RelativeLayout) rootView,
          bg, gameIconLy, gameName, tvQuickGameSymbol);
      TraceWeaver.o(121767);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(121767);
    throw e;
  }
}
