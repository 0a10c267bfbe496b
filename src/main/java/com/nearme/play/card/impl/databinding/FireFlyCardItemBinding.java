/*
 * Binds a layout whose root is a QgShadowCardView that also serves as the item container. Inside
 * it are a rounded background image, a label view, a Lottie animation view and a title text view.
 * Both inflate overloads lead to bind. bind looks up four children by id, takes the container
 * straight from the root, and builds the binding only when every lookup is non-null. A missing
 * child raises a NullPointerException naming its id. Each method is bracketed by TraceWeaver.i and
 * TraceWeaver.o with one number per method, the throwing path included.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class FireFlyCardItemBinding implements ViewBinding {
  @NonNull
  private final QgShadowCardView rootView;

  @NonNull
  public final QgRoundedImageView fireFlyCardItemBgPic;

  /**
   * Holds the same object as rootView, because bind takes it from the root instead of searching
   * for it.
   */
  @NonNull
  public final QgShadowCardView fireFlyCardItemContainer;

  @NonNull
  public final ComponentCardLabelView fireFlyCardItemLabel;

  @NonNull
  public final LottieAnimationView fireFlyCardItemPic;

  @NonNull
  public final QgTextView fireFlyCardItemTitle;

  /**
   * Private, so bind is its only caller, and the container and root arguments are the same view.
   */
  private FireFlyCardItemBinding(@NonNull QgShadowCardView rootView,
      @NonNull QgRoundedImageView fireFlyCardItemBgPic,
      @NonNull QgShadowCardView fireFlyCardItemContainer,
      @NonNull ComponentCardLabelView fireFlyCardItemLabel,
      @NonNull LottieAnimationView fireFlyCardItemPic, @NonNull QgTextView fireFlyCardItemTitle) {
    TraceWeaver.i(124381);
    this.rootView = rootView;
    this.fireFlyCardItemBgPic = fireFlyCardItemBgPic;
    this.fireFlyCardItemContainer = fireFlyCardItemContainer;
    this.fireFlyCardItemLabel = fireFlyCardItemLabel;
    this.fireFlyCardItemPic = fireFlyCardItemPic;
    this.fireFlyCardItemTitle = fireFlyCardItemTitle;
    TraceWeaver.o(124381);
  }

  @Override
  @NonNull
  public QgShadowCardView getRoot() {
    TraceWeaver.i(124386);
    QgShadowCardView root = rootView;
    TraceWeaver.o(124386);
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static FireFlyCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(124391);
    FireFlyCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(124391);
    return binding;
}

  /**
   * Inflates the layout; if {@code attachToRoot} is true, it is added to {@code rootView}.
   */
  @NonNull
  public static FireFlyCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup rootView, boolean attachToRoot) {
    TraceWeaver.i(124394);
    // The parent, if any, is used only for layout params. Attaching to it is done afterwards when
    // attachToRoot is true, which requires a non-null rootView.
    View root = inflater.inflate(R.layout.fire_fly_card_item, rootView, false);
    if (attachToRoot) {
      rootView.addView(root);
    }
    FireFlyCardItemBinding binding = bind(root);
    TraceWeaver.o(124394);
    return binding;
}

  /**
   * Binds the views of an inflated layout given its root view.
   */
  @NonNull
  public static FireFlyCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(124400);
    // id holds the last looked-up view id, used for the error message when a view is missing
    int id;
    // Four ids are searched in order: bg pic, label, pic and title. The first one that comes back
    // null ends the block, and the error path uses that id.
    missingId: {
      id = R.id.fire_fly_card_item_bg_pic;
      QgRoundedImageView fireFlyCardItemBgPic = ViewBindings.findChildViewById(rootView, id);
      if (fireFlyCardItemBgPic == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root itself, so it has no null check or id
      // step. A root of another type fails this cast with a ClassCastException.
      QgShadowCardView fireFlyCardItemContainer = (QgShadowCardView) rootView;

      id = R.id.fire_fly_card_item_label;
      ComponentCardLabelView fireFlyCardItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (fireFlyCardItemLabel == null) {
        break missingId;
      }

      id = R.id.fire_fly_card_item_pic;
      LottieAnimationView fireFlyCardItemPic = ViewBindings.findChildViewById(rootView, id);
      if (fireFlyCardItemPic == null) {
        // If the label is found but the Lottie view is not, id is left at
        // R.id.fire_fly_card_item_pic, and that name is reported.
        break missingId;
      }

      id = R.id.fire_fly_card_item_title;
      QgTextView fireFlyCardItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (fireFlyCardItemTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and fireFlyCardItemContainer
      // end up referring to the same view.
      FireFlyCardItemBinding binding = new FireFlyCardItemBinding((QgShadowCardView) rootView,
          fireFlyCardItemBgPic, fireFlyCardItemContainer, fireFlyCardItemLabel, fireFlyCardItemPic,
          fireFlyCardItemTitle);
      TraceWeaver.o(124400);
      return binding;
    }
    // Resolves the id of the failed lookup to its resource name for the exception message, and the
    // trace is closed before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(124400);
    throw exception;
  }
}
