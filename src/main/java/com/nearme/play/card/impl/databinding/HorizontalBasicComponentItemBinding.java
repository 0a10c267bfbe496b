/*
 * Holds typed references to the views of the horizontal_basic_component_item layout, so callers
 * reach them without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate overloads, which both funnel into bind, or hand an already inflated root straight to
 * bind. bind resolves fourteen children by id and builds an instance only when every lookup
 * succeeds; otherwise it throws, naming the first id it could not find. Every field is final and
 * set once in the private constructor, so a binding always reflects the one view tree it was bound
 * to. Each method opens and closes with a TraceWeaver i/o pair that carries the same number.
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

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class HorizontalBasicComponentItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the bound view, so the layout root must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind passes the root FrameLayout here as well, so this field and getRoot
   * refer to the same view object.
   */
  @NonNull
  public final FrameLayout cardGameListContainer;

  /**
   * First of two parallel containers; every field from here down is one half of a pair whose other
   * half carries the Second suffix (this one says First instead), and bind resolves each half from
   * its own id.
   */
  @NonNull
  public final LinearLayout cardGameListContainerFirst;

  @NonNull
  public final LinearLayout cardGameListContainerSecond;

  /**
   * Typed as COUIInstallLoadProgress; if the layout put another view type under this id, the
   * assignment from findChildViewById in bind would fail with ClassCastException.
   */
  @NonNull
  public final COUIInstallLoadProgress cardGameListItemBtn;

  @NonNull
  public final COUIInstallLoadProgress cardGameListItemBtnSecond;

  @NonNull
  public final QgRoundedImageView cardGameListItemIcon;

  @NonNull
  public final FrameLayout cardGameListItemIconContainer;

  @NonNull
  public final FrameLayout cardGameListItemIconContainerSecond;

  @NonNull
  public final QgRoundedImageView cardGameListItemIconSecond;

  @NonNull
  public final ComponentCardLabelView cardGameListItemLabel;

  @NonNull
  public final ComponentCardLabelView cardGameListItemLabelSecond;

  @NonNull
  public final QgTextView cardGameListItemSubTitle;

  @NonNull
  public final QgTextView cardGameListItemSubTitleSecond;

  @NonNull
  public final QgTextView cardGameListItemTitle;

  @NonNull
  public final QgTextView cardGameListItemTitleSecond;

  /**
   * Only bind calls this, after checking that each argument is non-null; the fields are assigned
   * once here and never reassigned.
   */
  private HorizontalBasicComponentItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cardGameListContainer,
      @NonNull LinearLayout cardGameListContainerFirst,
      @NonNull LinearLayout cardGameListContainerSecond,
      @NonNull COUIInstallLoadProgress cardGameListItemBtn,
      @NonNull COUIInstallLoadProgress cardGameListItemBtnSecond,
      @NonNull QgRoundedImageView cardGameListItemIcon,
      @NonNull FrameLayout cardGameListItemIconContainer,
      @NonNull FrameLayout cardGameListItemIconContainerSecond,
      @NonNull QgRoundedImageView cardGameListItemIconSecond,
      @NonNull ComponentCardLabelView cardGameListItemLabel,
      @NonNull ComponentCardLabelView cardGameListItemLabelSecond,
      @NonNull QgTextView cardGameListItemSubTitle,
      @NonNull QgTextView cardGameListItemSubTitleSecond,
      @NonNull QgTextView cardGameListItemTitle,
      @NonNull QgTextView cardGameListItemTitleSecond) {
    TraceWeaver.i(124764);
    this.rootView = rootView;
    this.cardGameListContainer = cardGameListContainer;
    this.cardGameListContainerFirst = cardGameListContainerFirst;
    this.cardGameListContainerSecond = cardGameListContainerSecond;
    this.cardGameListItemBtn = cardGameListItemBtn;
    this.cardGameListItemBtnSecond = cardGameListItemBtnSecond;
    this.cardGameListItemIcon = cardGameListItemIcon;
    this.cardGameListItemIconContainer = cardGameListItemIconContainer;
    this.cardGameListItemIconContainerSecond = cardGameListItemIconContainerSecond;
    this.cardGameListItemIconSecond = cardGameListItemIconSecond;
    this.cardGameListItemLabel = cardGameListItemLabel;
    this.cardGameListItemLabelSecond = cardGameListItemLabelSecond;
    this.cardGameListItemSubTitle = cardGameListItemSubTitle;
    this.cardGameListItemSubTitleSecond = cardGameListItemSubTitleSecond;
    this.cardGameListItemTitle = cardGameListItemTitle;
    this.cardGameListItemTitleSecond = cardGameListItemTitleSecond;
    TraceWeaver.o(124764);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(124769);
    FrameLayout rootLayout = rootView;
    TraceWeaver.o(124769);
    return rootLayout;
  }

  @NonNull
  public static HorizontalBasicComponentItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(124770);
    HorizontalBasicComponentItemBinding view = inflate(inflater, null, false);
    TraceWeaver.o(124770);
    return view;
  }

  @NonNull
  public static HorizontalBasicComponentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(124773);
    View root = inflater.inflate(R.layout.horizontal_basic_component_item, parent, false);
    // The root is added before bind runs, so a missing child still throws after the root is
    // already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    HorizontalBasicComponentItemBinding view = bind(root);
    TraceWeaver.o(124773);
    return view;
  }

  @NonNull
  public static HorizontalBasicComponentItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(124778);
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labelled block gives every failed lookup a single exit. id always holds the id last
    // tried, so the code after the block knows which view was absent: if card_game_list_item_btn
    // is missing, the two container lookups pass, id becomes R.id.card_game_list_item_btn, its
    // null check breaks out and the message names that id.
    missingId: {
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.card_game_list_container_first;
      LinearLayout cardGameListContainerFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListContainerFirst == null) {
        break missingId;
      }

      id = R.id.card_game_list_container_second;
      LinearLayout cardGameListContainerSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListContainerSecond == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_btn;
      COUIInstallLoadProgress cardGameListItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemBtn == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_btn_second;
      COUIInstallLoadProgress cardGameListItemBtnSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemBtnSecond == null) {
        break missingId;
      }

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

      id = R.id.card_game_list_item_icon_container_second;
      FrameLayout cardGameListItemIconContainerSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemIconContainerSecond == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_icon_second;
      QgRoundedImageView cardGameListItemIconSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemIconSecond == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_label;
      ComponentCardLabelView cardGameListItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemLabel == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_label_second;
      ComponentCardLabelView cardGameListItemLabelSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemLabelSecond == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_sub_title;
      QgTextView cardGameListItemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemSubTitle == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_sub_title_second;
      QgTextView cardGameListItemSubTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemSubTitleSecond == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_title;
      QgTextView cardGameListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemTitle == null) {
        break missingId;
      }

      id = R.id.card_game_list_item_title_second;
      QgTextView cardGameListItemTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardGameListItemTitleSecond == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views. The arguments must follow the
      // constructor's parameter order, and several neighbours share a type, so a swap would
      // compile yet bind the wrong views.
      HorizontalBasicComponentItemBinding binding = new HorizontalBasicComponentItemBinding(rootLayout, rootLayout, cardGameListContainerFirst,
          cardGameListContainerSecond, cardGameListItemBtn, cardGameListItemBtnSecond,
          cardGameListItemIcon, cardGameListItemIconContainer, cardGameListItemIconContainerSecond,
          cardGameListItemIconSecond, cardGameListItemLabel, cardGameListItemLabelSecond, cardGameListItemSubTitle,
          cardGameListItemSubTitleSecond, cardGameListItemTitle, cardGameListItemTitleSecond);
      TraceWeaver.o(124778);
      return binding;
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // Missing required view with ID: followed by something like
    // <package>:id/card_game_list_item_btn.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The exit call comes before the throw, so the failure path also closes its TraceWeaver pair.
    // The exception is an unchecked NullPointerException, so callers are not forced to catch it.
    TraceWeaver.o(124778);
    throw e;
  }
}
