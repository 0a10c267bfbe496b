/*
 * Binds the item_recommend_basic_card_games layout to typed fields for a recommended-game entry:
 * an icon inside its FrameLayout container, a label, a title and a subtitle. inflate always routes
 * through bind, which checks each child by ID in order. It builds the binding only when all are
 * present and otherwise throws a NullPointerException that names the missing resource. The root
 * LinearLayout serves both as rootView and as cardGameListContainerFirst. TraceWeaver open and
 * close calls with a shared integer wrap every method.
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

import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ItemRecommendBasicCardGamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; bind takes it by casting rather than by ID.
   */
  @NonNull
  public final LinearLayout cardGameListContainerFirst;

  @NonNull
  public final QgRoundedImageView cardGameListItemIcon;

  @NonNull
  public final FrameLayout cardGameListItemIconContainer;

  @NonNull
  public final ComponentCardLabelView cardGameListItemLabel;

  @NonNull
  public final QgTextView cardGameListItemSubTitle;

  @NonNull
  public final QgTextView cardGameListItemTitle;

  private ItemRecommendBasicCardGamesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardGameListContainerFirst,
      @NonNull QgRoundedImageView cardGameListItemIcon,
      @NonNull FrameLayout cardGameListItemIconContainer,
      @NonNull ComponentCardLabelView cardGameListItemLabel,
      @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle) {
    TraceWeaver.i(125995);
    this.rootView = rootView;
    this.cardGameListContainerFirst = cardGameListContainerFirst;
    this.cardGameListItemIcon = cardGameListItemIcon;
    this.cardGameListItemIconContainer = cardGameListItemIconContainer;
    this.cardGameListItemLabel = cardGameListItemLabel;
    this.cardGameListItemSubTitle = cardGameListItemSubTitle;
    this.cardGameListItemTitle = cardGameListItemTitle;
    TraceWeaver.o(125995);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(125996);
    LinearLayout root = this.rootView;
    TraceWeaver.o(125996);
    return root;
  }

  @NonNull
  public static ItemRecommendBasicCardGamesBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(125997);
    ItemRecommendBasicCardGamesBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(125997);
    return binding;
  }

  @NonNull
  public static ItemRecommendBasicCardGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(125998);
    // attach stays false here; parent only supplies LayoutParams for the root, and addView below
    // does the attaching when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recommend_basic_card_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent remains there.
    ItemRecommendBasicCardGamesBinding binding = bind(root);
    TraceWeaver.o(125998);
    return binding;
  }

  @NonNull
  public static ItemRecommendBasicCardGamesBinding bind(@NonNull View rootView) {
    TraceWeaver.i(125999);
    // Cast before any lookup, so a root that is not a LinearLayout fails at once with
    // ClassCastException, ahead of any missing-view report.
    LinearLayout cardGameListContainerFirst = (LinearLayout) rootView;

    int id;
    // Each branch sets id before searching, so a break leaves id on the missing view; with no
    // card_game_list_item_label, the icon and icon container lookups pass and the error names the
    // label's resource.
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
    ComponentCardLabelView cardGameListItemLabel = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemLabel == null) {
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

    // Only reached after all five lookups succeed; the root goes in twice.
    ItemRecommendBasicCardGamesBinding binding = new ItemRecommendBasicCardGamesBinding((LinearLayout) rootView, cardGameListContainerFirst, cardGameListItemIcon, cardGameListItemIconContainer, cardGameListItemLabel, cardGameListItemSubTitle, cardGameListItemTitle);
    TraceWeaver.o(125999);
    return binding;
    }
    // Reached only through a break; the trace section closes before the throw to keep the calls
    // paired.
    String resourceName = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    TraceWeaver.o(125999);
    throw exception;
  }
}
