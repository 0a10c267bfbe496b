/*
 * Builds a typed holder for the item_editor_handpick_content layout, which has three parallel game
 * slots numbered 0 to 2. Each slot has a frame, a click view, a rounded icon, a progress view, a
 * tag image, a description, a name and a symbol text. The inflate overloads create the view tree
 * and pass its root to bind. bind looks up every child by id and only then calls the private
 * constructor, so an instance never exists with a view missing. Each method wraps its work in
 * TraceWeaver.i and TraceWeaver.o calls that share one number, and the exit call runs before both
 * the return and the throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.EmptyClickView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Implements ViewBinding, so callers take the root from getRoot and reach the 24 child views
 * through public final fields that are fixed at construction.
 */
public final class ItemEditorHandpickContentBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, stored after the cast to ConstraintLayout, and
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields ending in 0, 1 and 2 form three matching slots. Adding or removing a view in one slot
   * means changing the field, the constructor parameter and the bind lookup for all three slots.
   */
  @NonNull
  public final FrameLayout flGameIcon0;

  @NonNull
  public final FrameLayout flGameIcon1;

  @NonNull
  public final FrameLayout flGameIcon2;

  @NonNull
  public final EmptyClickView flGameItem0;

  @NonNull
  public final EmptyClickView flGameItem1;

  @NonNull
  public final EmptyClickView flGameItem2;

  @NonNull
  public final QgRoundedImageView ivIcon0;

  @NonNull
  public final QgRoundedImageView ivIcon1;

  @NonNull
  public final QgRoundedImageView ivIcon2;

  @NonNull
  public final CircleSweepProgressView ivProgress0;

  @NonNull
  public final CircleSweepProgressView ivProgress1;

  @NonNull
  public final CircleSweepProgressView ivProgress2;

  @NonNull
  public final ImageView ivTag0;

  @NonNull
  public final ImageView ivTag1;

  @NonNull
  public final ImageView ivTag2;

  @NonNull
  public final QgTextView tvGameDesc0;

  @NonNull
  public final QgTextView tvGameDesc1;

  @NonNull
  public final QgTextView tvGameDesc2;

  @NonNull
  public final QgTextView tvGameName0;

  @NonNull
  public final QgTextView tvGameName1;

  @NonNull
  public final QgTextView tvGameName2;

  @NonNull
  public final QgTextView tvQuickGameSymbol0;

  @NonNull
  public final QgTextView tvQuickGameSymbol1;

  @NonNull
  public final QgTextView tvQuickGameSymbol2;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null. The constructor only stores them.
   */
  private ItemEditorHandpickContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGameIcon0, @NonNull FrameLayout flGameIcon1,
      @NonNull FrameLayout flGameIcon2, @NonNull EmptyClickView flGameItem0,
      @NonNull EmptyClickView flGameItem1, @NonNull EmptyClickView flGameItem2,
      @NonNull QgRoundedImageView ivIcon0, @NonNull QgRoundedImageView ivIcon1,
      @NonNull QgRoundedImageView ivIcon2, @NonNull CircleSweepProgressView ivProgress0,
      @NonNull CircleSweepProgressView ivProgress1, @NonNull CircleSweepProgressView ivProgress2,
      @NonNull ImageView ivTag0, @NonNull ImageView ivTag1, @NonNull ImageView ivTag2,
      @NonNull QgTextView tvGameDesc0, @NonNull QgTextView tvGameDesc1,
      @NonNull QgTextView tvGameDesc2, @NonNull QgTextView tvGameName0,
      @NonNull QgTextView tvGameName1, @NonNull QgTextView tvGameName2,
      @NonNull QgTextView tvQuickGameSymbol0, @NonNull QgTextView tvQuickGameSymbol1,
      @NonNull QgTextView tvQuickGameSymbol2) {
    TraceWeaver.i(125885);
    this.rootView = rootView;
    this.flGameIcon0 = flGameIcon0;
    this.flGameIcon1 = flGameIcon1;
    this.flGameIcon2 = flGameIcon2;
    this.flGameItem0 = flGameItem0;
    this.flGameItem1 = flGameItem1;
    this.flGameItem2 = flGameItem2;
    this.ivIcon0 = ivIcon0;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivProgress0 = ivProgress0;
    this.ivProgress1 = ivProgress1;
    this.ivProgress2 = ivProgress2;
    this.ivTag0 = ivTag0;
    this.ivTag1 = ivTag1;
    this.ivTag2 = ivTag2;
    this.tvGameDesc0 = tvGameDesc0;
    this.tvGameDesc1 = tvGameDesc1;
    this.tvGameDesc2 = tvGameDesc2;
    this.tvGameName0 = tvGameName0;
    this.tvGameName1 = tvGameName1;
    this.tvGameName2 = tvGameName2;
    this.tvQuickGameSymbol0 = tvQuickGameSymbol0;
    this.tvQuickGameSymbol1 = tvQuickGameSymbol1;
    this.tvQuickGameSymbol2 = tvQuickGameSymbol2;
    TraceWeaver.o(125885);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without a lookup. The local copy lets the exit trace call run before
    // the return.
    TraceWeaver.i(125889);
    ConstraintLayout root = rootView;
    TraceWeaver.o(125889);
    return root;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a parent.
   * It is the same as calling inflate(inflater, null, false).
   */
  @NonNull
  public static ItemEditorHandpickContentBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(125891);
    ItemEditorHandpickContentBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(125891);
    return binding;
  }

  /**
   * parent may be null only when attachToParent is false, because a true value makes the code call
   * addView on parent.
   */
  @NonNull
  public static ItemEditorHandpickContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(125894);
    // Always passes false to the inflater, so parent only supplies layout params. Attaching is
    // done separately by addView, and bind then runs on the same root in both cases.
    View root = inflater.inflate(R.layout.item_editor_handpick_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ItemEditorHandpickContentBinding binding = bind(root);
    TraceWeaver.o(125894);
    return binding;
  }

  /**
   * rootView must be a ConstraintLayout that contains all 24 ids; otherwise bind throws
   * NullPointerException for a missing id or ClassCastException at the cast.
   */
  @NonNull
  public static ItemEditorHandpickContentBinding bind(@NonNull View rootView) {
    TraceWeaver.i(125898);
    // Leaves the block with the id of the first missing view in "id".
    int id;
    // The labelled block checks ids in a fixed order: slot frames first, then click views, icons,
    // progress views, tags, descriptions, names and symbols. For example, if iv_tag_1 is the first
    // absent id, the block breaks with id still holding R.id.iv_tag_1, and no later lookup runs.
    missingId: {
      // id is set before each lookup, not after, so a break leaves exactly the id that failed.
      id = R.id.fl_game_icon_0;
      FrameLayout flGameIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (flGameIcon0 == null) {
        break missingId;
      }

      id = R.id.fl_game_icon_1;
      FrameLayout flGameIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (flGameIcon1 == null) {
        break missingId;
      }

      id = R.id.fl_game_icon_2;
      FrameLayout flGameIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (flGameIcon2 == null) {
        break missingId;
      }

      id = R.id.fl_game_item_0;
      EmptyClickView flGameItem0 = ViewBindings.findChildViewById(rootView, id);
      if (flGameItem0 == null) {
        break missingId;
      }

      id = R.id.fl_game_item_1;
      EmptyClickView flGameItem1 = ViewBindings.findChildViewById(rootView, id);
      if (flGameItem1 == null) {
        break missingId;
      }

      id = R.id.fl_game_item_2;
      EmptyClickView flGameItem2 = ViewBindings.findChildViewById(rootView, id);
      if (flGameItem2 == null) {
        break missingId;
      }

      id = R.id.iv_icon_0;
      QgRoundedImageView ivIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon0 == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      QgRoundedImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon_2;
      QgRoundedImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_progress_0;
      CircleSweepProgressView ivProgress0 = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress0 == null) {
        break missingId;
      }

      id = R.id.iv_progress_1;
      CircleSweepProgressView ivProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress1 == null) {
        break missingId;
      }

      id = R.id.iv_progress_2;
      CircleSweepProgressView ivProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress2 == null) {
        break missingId;
      }

      id = R.id.iv_tag_0;
      ImageView ivTag0 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag0 == null) {
        break missingId;
      }

      id = R.id.iv_tag_1;
      ImageView ivTag1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag1 == null) {
        break missingId;
      }

      id = R.id.iv_tag_2;
      ImageView ivTag2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag2 == null) {
        break missingId;
      }

      id = R.id.tv_game_desc_0;
      QgTextView tvGameDesc0 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc0 == null) {
        break missingId;
      }

      id = R.id.tv_game_desc_1;
      QgTextView tvGameDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_game_desc_2;
      QgTextView tvGameDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_game_name_0;
      QgTextView tvGameName0 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName0 == null) {
        break missingId;
      }

      id = R.id.tv_game_name_1;
      QgTextView tvGameName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName1 == null) {
        break missingId;
      }

      id = R.id.tv_game_name_2;
      QgTextView tvGameName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName2 == null) {
        break missingId;
      }

      id = R.id.tv_quick_game_symbol_0;
      QgTextView tvQuickGameSymbol0 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickGameSymbol0 == null) {
        break missingId;
      }

      id = R.id.tv_quick_game_symbol_1;
      QgTextView tvQuickGameSymbol1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickGameSymbol1 == null) {
        break missingId;
      }

      id = R.id.tv_quick_game_symbol_2;
      QgTextView tvQuickGameSymbol2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickGameSymbol2 == null) {
        break missingId;
      }

      // Reached only after all 24 lookups returned non-null views. The cast assumes the layout
      // root is a ConstraintLayout.
      ItemEditorHandpickContentBinding binding = new ItemEditorHandpickContentBinding((ConstraintLayout) rootView, flGameIcon0, flGameIcon1, flGameIcon2, flGameItem0, flGameItem1, flGameItem2, ivIcon0, ivIcon1, ivIcon2, ivProgress0, ivProgress1, ivProgress2, ivTag0, ivTag1, ivTag2, tvGameDesc0, tvGameDesc1, tvGameDesc2, tvGameName0, tvGameName1, tvGameName2, tvQuickGameSymbol0, tvQuickGameSymbol1, tvQuickGameSymbol2);
      TraceWeaver.o(125898);
      return binding;
    }
    // Turns the failed id into its full resource name so the message names the view. In the
    // iv_tag_1 example the message ends with a name of the form package:id/iv_tag_1.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partial binding.
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(125898);
    throw exception;
  }
}
