/*
 * Binds the item_recommend_three_games layout to typed fields: an icon in its FrameLayout
 * container, two COUITagView labels, a title and a subtitle. Both inflate overloads call bind,
 * which looks up the six children by ID in a fixed order. It throws a NullPointerException naming
 * the first missing one and otherwise builds the binding through the private constructor. The root
 * LinearLayout is stored as rootView and again as cardGameListContainerFirst. Every method is
 * wrapped in paired TraceWeaver calls sharing one integer.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ItemRecommendThreeGamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view again, cast in bind, not looked up by ID.
   */
  @NonNull
  public final LinearLayout cardGameListContainerFirst;

  @NonNull
  public final QgRoundedImageView cardGameListItemIcon;

  @NonNull
  public final FrameLayout cardGameListItemIconContainer;

  @NonNull
  public final COUITagView cardGameListItemLabel;

  @NonNull
  public final COUITagView cardGameListItemLabelFull;

  @NonNull
  public final QgTextView cardGameListItemSubTitle;

  @NonNull
  public final QgTextView cardGameListItemTitle;

  /**
   * Only bind calls this, after every child has passed its null check.
   */
  private ItemRecommendThreeGamesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardGameListContainerFirst,
      @NonNull QgRoundedImageView cardGameListItemIcon,
      @NonNull FrameLayout cardGameListItemIconContainer,
      @NonNull COUITagView cardGameListItemLabel,
      @NonNull COUITagView cardGameListItemLabelFull,
      @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle) {
    TraceWeaver.i(126023);
    this.rootView = rootView;
    this.cardGameListContainerFirst = cardGameListContainerFirst;
    this.cardGameListItemIcon = cardGameListItemIcon;
    this.cardGameListItemIconContainer = cardGameListItemIconContainer;
    this.cardGameListItemLabel = cardGameListItemLabel;
    this.cardGameListItemLabelFull = cardGameListItemLabelFull;
    this.cardGameListItemSubTitle = cardGameListItemSubTitle;
    this.cardGameListItemTitle = cardGameListItemTitle;
    TraceWeaver.o(126023);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(126027);
    LinearLayout root = this.rootView;
    TraceWeaver.o(126027);
    return root;
  }

  /**
   * No parent is given, so the root's layout attributes yield no LayoutParams at inflation.
   */
  @NonNull
  public static ItemRecommendThreeGamesBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126029);
    ItemRecommendThreeGamesBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126029);
    return binding;
  }

  @NonNull
  public static ItemRecommendThreeGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126032);
    // parent, when given, only provides LayoutParams; attaching waits for the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommend_three_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ItemRecommendThreeGamesBinding binding = bind(root);
    TraceWeaver.o(126032);
    return binding;
  }

  @NonNull
  public static ItemRecommendThreeGamesBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126036);
    // This cast runs first, so a root of the wrong type raises ClassCastException before any ID is
    // checked.
    LinearLayout cardGameListContainerFirst = (LinearLayout) rootView;

    int id;
    // Failure exit for the lookups: id is set before each search and left unchanged by the break.
    // If only card_game_list_item_label_full is missing, the first three lookups pass, id holds
    // that ID, and the thrown message names it.
    missingId: {
    id = R.id.card_game_list_item_icon;
    QgRoundedImageView cardGameListItemIcon = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemIcon == null) {
      break missingId;
    }

    id = R.id.card_game_list_item_icon_container;
    FrameLayout cardGameListItemIconContainer = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemIconContainer == null) {
      break missingId;
    }

    id = R.id.card_game_list_item_label;
    COUITagView cardGameListItemLabel = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemLabel == null) {
      break missingId;
    }

    id = R.id.card_game_list_item_label_full;
    COUITagView cardGameListItemLabelFull = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemLabelFull == null) {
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

    // Built only after six non-null lookups; the root is passed both as rootView and as
    // cardGameListContainerFirst.
    ItemRecommendThreeGamesBinding binding = new ItemRecommendThreeGamesBinding((LinearLayout) rootView, cardGameListContainerFirst, cardGameListItemIcon, cardGameListItemIconContainer, cardGameListItemLabel, cardGameListItemLabelFull, cardGameListItemSubTitle, cardGameListItemTitle);
    TraceWeaver.o(126036);
    return binding;
    }
    // Reached only by a break; the trace is closed before the throw so open and close stay paired.
    String resourceName = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    TraceWeaver.o(126036);
    throw exception;
  }
}
