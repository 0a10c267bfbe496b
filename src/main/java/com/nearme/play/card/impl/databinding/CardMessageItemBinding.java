/*
 * Binds the card_message_item layout: a RelativeLayout root with two image views and a content
 * text view. inflate creates the views and passes the root to bind, which casts the root, looks up
 * the three children and builds the binding only when all of them are found. The root is stored
 * twice, as the private root returned by getRoot and as the public commentRoot field. A missing
 * child makes bind throw a NullPointerException naming that child's id, and each method's
 * TraceWeaver.i call is matched by a TraceWeaver.o call with the same number on every exit.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same view as the root, because bind assigns the cast root view to both fields.
   */
  @NonNull
  public final RelativeLayout commentRoot;

  @NonNull
  public final ImageView imgMessageMore;

  @NonNull
  public final ImageView imgMessageType;

  @NonNull
  public final QgTextView txtMessageContent;

  private CardMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout commentRoot, @NonNull ImageView imgMessageMore,
      @NonNull ImageView imgMessageType, @NonNull QgTextView txtMessageContent) {
    TraceWeaver.i(123260);
    this.rootView = rootView;
    this.commentRoot = commentRoot;
    this.imgMessageMore = imgMessageMore;
    this.imgMessageType = imgMessageType;
    this.txtMessageContent = txtMessageContent;
    TraceWeaver.o(123260);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(123264);
    RelativeLayout root = rootView;
    TraceWeaver.o(123264);
    return root;
  }

  @NonNull
  public static CardMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(123267);
    CardMessageItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(123267);
    return binding;
  }

  /**
   * The inflater is not asked to attach, so it returns the new view for bind; attaching is done by
   * addView afterwards, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static CardMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(123268);
    View view = inflater.inflate(R.layout.card_message_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    CardMessageItemBinding binding = bind(view);
    TraceWeaver.o(123268);
    return binding;
  }

  @NonNull
  public static CardMessageItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(123271);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The root is cast before any lookup, so a layout whose root is not a RelativeLayout throws
    // ClassCastException before any child is checked; the root needs no id lookup because it is
    // the view passed in.
    missingId: {
      RelativeLayout commentRoot = (RelativeLayout) rootView;

      id = R.id.img_message_more;
      ImageView imgMessageMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMessageMore == null) {
        break missingId;
      }

      id = R.id.img_message_type;
      ImageView imgMessageType = ViewBindings.findChildViewById(rootView, id);
      if (imgMessageType == null) {
        break missingId;
      }

      // If both image views resolve but txt_message_content does not, id is left at that id and
      // the message names it; if img_message_more is missing, neither of the other two lookups
      // runs.
      id = R.id.txt_message_content;
      QgTextView txtMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageContent == null) {
        break missingId;
      }

      CardMessageItemBinding binding = new CardMessageItemBinding((RelativeLayout) rootView,
          commentRoot, imgMessageMore, imgMessageType, txtMessageContent);
      TraceWeaver.o(123271);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(123271);
    throw exception;
  }
}
