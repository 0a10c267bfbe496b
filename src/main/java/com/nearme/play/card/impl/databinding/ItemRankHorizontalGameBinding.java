/*
 * Binds the item_rank_horizontal_game layout to typed final fields so callers reach the ranking
 * row's views without repeated lookups: icon, title, two subtitle views, number, two labels, title
 * container and install progress bar. Both inflate overloads end in bind, which resolves every
 * child by ID, stops at the first one missing, and only then calls the private constructor, so a
 * built binding holds no null child. The root RelativeLayout is kept twice, as rootView for
 * getRoot and as cardGameListContainerFirst. Each method opens and closes a TraceWeaver section
 * with one shared integer, on the throwing path too.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ItemRankHorizontalGameBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as cardGameListContainerFirst, since bind fills both
   * from the one root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QgTextView cardGameDownloadListItemSubTitle;

  /**
   * Not found by ID: bind assigns the cast root itself, so edits to this view change the whole
   * item.
   */
  @NonNull
  public final RelativeLayout cardGameListContainerFirst;

  @NonNull
  public final QgRoundedImageView cardGameListItemIcon;

  @NonNull
  public final ComponentCardLabelView cardGameListItemLabel;

  @NonNull
  public final ComponentCardLabelView cardGameListItemLabel0;

  @NonNull
  public final QgTextView cardGameListItemNumber;

  @NonNull
  public final COUIInstallLoadProgress cardGameListItemProgress;

  @NonNull
  public final QgTextView cardGameListItemSubTitle;

  @NonNull
  public final QgTextView cardGameListItemTitle;

  @NonNull
  public final LinearLayout cardGameListItemTitleContainer;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private ItemRankHorizontalGameBinding(@NonNull RelativeLayout rootView,
      @NonNull QgTextView cardGameDownloadListItemSubTitle,
      @NonNull RelativeLayout cardGameListContainerFirst,
      @NonNull QgRoundedImageView cardGameListItemIcon,
      @NonNull ComponentCardLabelView cardGameListItemLabel,
      @NonNull ComponentCardLabelView cardGameListItemLabel0,
      @NonNull QgTextView cardGameListItemNumber,
      @NonNull COUIInstallLoadProgress cardGameListItemProgress,
      @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle,
      @NonNull LinearLayout cardGameListItemTitleContainer) {
    TraceWeaver.i(125965);
    this.rootView = rootView;
    this.cardGameDownloadListItemSubTitle = cardGameDownloadListItemSubTitle;
    this.cardGameListContainerFirst = cardGameListContainerFirst;
    this.cardGameListItemIcon = cardGameListItemIcon;
    this.cardGameListItemLabel = cardGameListItemLabel;
    this.cardGameListItemLabel0 = cardGameListItemLabel0;
    this.cardGameListItemNumber = cardGameListItemNumber;
    this.cardGameListItemProgress = cardGameListItemProgress;
    this.cardGameListItemSubTitle = cardGameListItemSubTitle;
    this.cardGameListItemTitle = cardGameListItemTitle;
    this.cardGameListItemTitleContainer = cardGameListItemTitleContainer;
    TraceWeaver.o(125965);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(125968);
    RelativeLayout root = this.rootView;
    TraceWeaver.o(125968);
    return root;
  }

  @NonNull
  public static ItemRankHorizontalGameBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(125969);
    ItemRankHorizontalGameBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(125969);
    return binding;
  }

  @NonNull
  public static ItemRankHorizontalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(125970);
    // Inflates with attach false in every case and passes parent only so the root's layout
    // attributes become LayoutParams for that parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_rank_horizontal_game, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attaching, so if a child is missing, the root stays added to parent when the
    // exception escapes.
    ItemRankHorizontalGameBinding binding = bind(root);
    TraceWeaver.o(125970);
    return binding;
  }

  @NonNull
  public static ItemRankHorizontalGameBinding bind(@NonNull View rootView) {
    TraceWeaver.i(125972);
    int id;
    // The labeled block is the single failure exit: each lookup stores its ID in id first, so
    // after a break id names the missing view. If card_game_list_item_number is absent, four
    // lookups pass, id becomes that ID, the check breaks, and the message carries its resource
    // name.
    missingId: {
    id = R.id.card_game_download_list_item_sub_title;
    QgTextView cardGameDownloadListItemSubTitle = ViewBindings.findChildViewById(rootView, id);
    if (cardGameDownloadListItemSubTitle == null) {
      break missingId;
    }

    // Cast after the first lookup, so a missing sub-title is reported before a root that is not a
    // RelativeLayout raises ClassCastException.
    RelativeLayout cardGameListContainerFirst = (RelativeLayout) rootView;

    id = R.id.card_game_list_item_icon;
    QgRoundedImageView cardGameListItemIcon = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemIcon == null) {
      break missingId;
    }

    id = R.id.card_game_list_item_label;
    ComponentCardLabelView cardGameListItemLabel = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemLabel == null) {
      break missingId;
    }

    id = R.id.card_game_list_item_label0;
    ComponentCardLabelView cardGameListItemLabel0 = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemLabel0 == null) {
      break missingId;
    }

    id = R.id.card_game_list_item_number;
    QgTextView cardGameListItemNumber = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemNumber == null) {
      break missingId;
    }

    id = R.id.card_game_list_item_progress;
    COUIInstallLoadProgress cardGameListItemProgress = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemProgress == null) {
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

    id = R.id.card_game_list_item_title_container;
    LinearLayout cardGameListItemTitleContainer = ViewBindings.findChildViewById(rootView, id);
    if (cardGameListItemTitleContainer == null) {
      break missingId;
    }

    // Reached only when all nine lookups returned non-null views.
    ItemRankHorizontalGameBinding binding = new ItemRankHorizontalGameBinding((RelativeLayout) rootView, cardGameDownloadListItemSubTitle, cardGameListContainerFirst, cardGameListItemIcon, cardGameListItemLabel, cardGameListItemLabel0, cardGameListItemNumber, cardGameListItemProgress, cardGameListItemSubTitle, cardGameListItemTitle, cardGameListItemTitleContainer);
    TraceWeaver.o(125972);
    return binding;
    }
    // Only a break lands here, because the block above always returns.
    String resourceName = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    // Closes the trace section before throwing so the open and close calls stay paired on failure.
    TraceWeaver.o(125972);
    throw exception;
  }
}
