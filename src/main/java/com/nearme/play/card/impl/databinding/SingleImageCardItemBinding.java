/*
 * Binds a layout rooted at a RelativeLayout with five required children: a QgRoundedImageView, a
 * FrameLayout, a CircleSweepProgressView, an ImageView and a QgTextView. Both inflate overloads
 * end in bind, which resolves each child by id in the order the fields are declared. The first
 * child not found stops the search and is reported by resource name in a NullPointerException.
 * Every field is final and set once in the private constructor, so a binding exists only when all
 * five children were found.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class SingleImageCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QgRoundedImageView ivIcon;

  @NonNull
  public final FrameLayout ivIconLy;

  @NonNull
  public final CircleSweepProgressView ivProgress;

  @NonNull
  public final ImageView rbIcon;

  @NonNull
  public final QgTextView tvQuickGameSymbol;

  private SingleImageCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull QgRoundedImageView ivIcon, @NonNull FrameLayout ivIconLy,
      @NonNull CircleSweepProgressView ivProgress, @NonNull ImageView rbIcon,
      @NonNull QgTextView tvQuickGameSymbol) {
    TraceWeaver.i(127014);
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconLy = ivIconLy;
    this.ivProgress = ivProgress;
    this.rbIcon = rbIcon;
    this.tvQuickGameSymbol = tvQuickGameSymbol;
    TraceWeaver.o(127014);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(127020);
    RelativeLayout root = this.rootView;
    TraceWeaver.o(127020);
    return root;
  }

  @NonNull
  public static SingleImageCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(127022);
    SingleImageCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(127022);
    return binding;
  }

  @NonNull
  public static SingleImageCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(127025);
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. The explicit addView then attaches only on request, so a
    // true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.single_image_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    SingleImageCardItemBinding binding = bind(root);
    TraceWeaver.o(127025);
    return binding;
  }

  @NonNull
  public static SingleImageCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(127030);
    // A missing child view breaks out to the error below with its id.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the failing
    // id. For example, when iv_icon and iv_icon_ly exist but the progress view does not, id equals
    // R.id.iv_progress.
    missingId: {
      id = R.id.iv_icon;
      QgRoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_ly;
      FrameLayout ivIconLy = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLy == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      CircleSweepProgressView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.rb_icon;
      ImageView rbIcon = ViewBindings.findChildViewById(rootView, id);
      if (rbIcon == null) {
        break missingId;
      }

      id = R.id.tv_quick_game_symbol;
      QgTextView tvQuickGameSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickGameSymbol == null) {
        break missingId;
      }

      // The children come from findChildViewById, which searches below the root, while the root
      // itself is cast to RelativeLayout and stored as rootView.
      SingleImageCardItemBinding binding = new SingleImageCardItemBinding((RelativeLayout) rootView, ivIcon, ivIconLy, ivProgress, rbIcon, tvQuickGameSymbol);
      TraceWeaver.o(127030);
      return binding;
    }

    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: "
        .concat(missingId));
    TraceWeaver.o(127030);
    throw exception;
  }
}
