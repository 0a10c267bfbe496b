/*
 * Binds item_viewpager, a LinearLayout with an image, a title and a content text, to typed fields.
 * inflate routes into bind, which finds the three children by ID in order and throws a
 * NullPointerException naming the first missing one. No field repeats the root, so it is reachable
 * only through getRoot. Paired TraceWeaver calls with one integer wrap each method.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ItemViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QgTextView cardContent;

  @NonNull
  public final QgRoundedImageView cardIv;

  @NonNull
  public final QgTextView cardTitle;

  /**
   * Private, reached only from bind once all three children are found.
   */
  private ItemViewpagerBinding(@NonNull LinearLayout rootView, @NonNull QgTextView cardContent,
      @NonNull QgRoundedImageView cardIv, @NonNull QgTextView cardTitle) {
    TraceWeaver.i(126064);
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardIv = cardIv;
    this.cardTitle = cardTitle;
    TraceWeaver.o(126064);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(126068);
    LinearLayout root = this.rootView;
    TraceWeaver.o(126068);
    return root;
  }

  @NonNull
  public static ItemViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126069);
    ItemViewpagerBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126069);
    return binding;
  }

  @NonNull
  public static ItemViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126071);
    // attach is passed as false regardless; parent only shapes the root's LayoutParams, and
    // addView below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    ItemViewpagerBinding binding = bind(root);
    TraceWeaver.o(126071);
    return binding;
  }

  @NonNull
  public static ItemViewpagerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126074);
    int id;
    // id is set before every search, so a break leaves the missing view's ID in it; if card_iv is
    // absent, card_content passes and the message names card_iv's resource.
    missingId: {
    id = R.id.card_content;
    QgTextView cardContent = ViewBindings.findChildViewById(rootView, id);
    if (cardContent == null) {
      break missingId;
    }

    id = R.id.card_iv;
    QgRoundedImageView cardIv = ViewBindings.findChildViewById(rootView, id);
    if (cardIv == null) {
      break missingId;
    }

    id = R.id.card_title;
    QgTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
    if (cardTitle == null) {
      break missingId;
    }

    // The LinearLayout cast happens only here, after all lookups, so a missing child is reported
    // before a wrong root type.
    ItemViewpagerBinding binding = new ItemViewpagerBinding((LinearLayout) rootView, cardContent, cardIv, cardTitle);
    TraceWeaver.o(126074);
    return binding;
    }
    // Reached only via a break; the trace section closes before the throw.
    String resourceName = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    TraceWeaver.o(126074);
    throw exception;
  }
}
