/*
 * Binds the card_more_games_item layout: a LinearLayout root holding four rounded icon views, a
 * title and a subtitle text view, and a ConstraintLayout icon container, all exposed as final
 * fields. inflate creates the view tree and passes the root to bind, which resolves the seven
 * children in a fixed order and builds the binding only if all of them exist. The root is kept
 * both as the private value returned by getRoot and as the public moreGamesContainer field. When a
 * child is missing, bind throws a NullPointerException naming the first absent id rather than
 * returning a partial binding.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardMoreGamesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the four icons is bound to its own id and bind requires all four, so a layout variant
   * with fewer icon views cannot be bound by this class.
   */
  @NonNull
  public final QgRoundedImageView cardGameListItemIcon1;

  @NonNull
  public final QgRoundedImageView cardGameListItemIcon2;

  @NonNull
  public final QgRoundedImageView cardGameListItemIcon3;

  @NonNull
  public final QgRoundedImageView cardGameListItemIcon4;

  @NonNull
  public final QgTextView cardGameListItemSubTitle;

  @NonNull
  public final QgTextView cardGameListItemTitle;

  @NonNull
  public final ConstraintLayout gameIconContainer;

  /**
   * The same object as the root; bind assigns the cast root view to this field as well.
   */
  @NonNull
  public final LinearLayout moreGamesContainer;

  private CardMoreGamesItemBinding(@NonNull LinearLayout rootView,
      @NonNull QgRoundedImageView cardGameListItemIcon1,
      @NonNull QgRoundedImageView cardGameListItemIcon2,
      @NonNull QgRoundedImageView cardGameListItemIcon3,
      @NonNull QgRoundedImageView cardGameListItemIcon4,
      @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle,
      @NonNull ConstraintLayout gameIconContainer, @NonNull LinearLayout moreGamesContainer) {
    TraceWeaver.i(123294);
    this.rootView = rootView;
    this.cardGameListItemIcon1 = cardGameListItemIcon1;
    this.cardGameListItemIcon2 = cardGameListItemIcon2;
    this.cardGameListItemIcon3 = cardGameListItemIcon3;
    this.cardGameListItemIcon4 = cardGameListItemIcon4;
    this.cardGameListItemSubTitle = cardGameListItemSubTitle;
    this.cardGameListItemTitle = cardGameListItemTitle;
    this.gameIconContainer = gameIconContainer;
    this.moreGamesContainer = moreGamesContainer;
    TraceWeaver.o(123294);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(123300);
    LinearLayout root = rootView;
    TraceWeaver.o(123300);
    return root;
  }

  @NonNull
  public static CardMoreGamesItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(123305);
    CardMoreGamesItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(123305);
    return binding;
  }

  /**
   * Inflating without attaching makes the inflater return the new view instead of parent, which
   * bind needs as its root; parent is still passed so the view gets layout params from it.
   * attachToParent true requires a non-null parent for addView.
   */
  @NonNull
  public static CardMoreGamesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(123308);
    View view = inflater.inflate(R.layout.card_more_games_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    CardMoreGamesItemBinding binding = bind(view);
    TraceWeaver.o(123308);
    return binding;
  }

  @NonNull
  public static CardMoreGamesItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(123313);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The seven lookups run in the order below and the first null ends them; for example, with
    // icon1 through icon3 present and icon4 absent, id is left at card_game_list_item_icon4, and
    // the subtitle, title and icon container lookups never run.
    missingId: {
      id = R.id.card_game_list_item_icon1;
      QgRoundedImageView cardGameListItemIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemIcon1 == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_icon2;
      QgRoundedImageView cardGameListItemIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemIcon2 == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_icon3;
      QgRoundedImageView cardGameListItemIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemIcon3 == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_icon4;
      QgRoundedImageView cardGameListItemIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemIcon4 == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_sub_title;
      QgTextView cardGameListItemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemSubTitle == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_title;
      QgTextView cardGameListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemTitle == null) {
        break missingId;
      }

      id = R.id.game_icon_container;
      ConstraintLayout gameIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameIconContainer == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported by name before a
      // root of the wrong type could raise ClassCastException.
      LinearLayout moreGamesContainer = (LinearLayout) rootView;

      CardMoreGamesItemBinding binding = new CardMoreGamesItemBinding((LinearLayout) rootView, cardGameListItemIcon1, cardGameListItemIcon2, cardGameListItemIcon3, cardGameListItemIcon4, cardGameListItemSubTitle, cardGameListItemTitle, gameIconContainer, moreGamesContainer);
      TraceWeaver.o(123313);
      return binding;
    }
    // The thrown exception is a NullPointerException carrying the resolved resource name, and the
    // TraceWeaver.o call before the throw closes the i/o pair on this path too.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(123313);
    throw exception;
  }
}
