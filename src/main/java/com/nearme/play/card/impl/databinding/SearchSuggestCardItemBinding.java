/*
 * Binds a layout whose root is a LinearLayout holding one required TextView, and exposes both as
 * fields. Callers either use one of the two inflate overloads, which both end in bind, or pass an
 * already inflated view straight to bind. bind looks the child up by id and, if it is absent,
 * throws a NullPointerException that names the id.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class SearchSuggestCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTextView;

  private SearchSuggestCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTextView) {
    TraceWeaver.i(126927);
    this.rootView = rootView;
    this.itemTextView = itemTextView;
    TraceWeaver.o(126927);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(126929);
    LinearLayout root = this.rootView;
    TraceWeaver.o(126929);
    return root;
  }

  @NonNull
  public static SearchSuggestCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126931);
    SearchSuggestCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126931);
    return binding;
  }

  @NonNull
  public static SearchSuggestCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126932);
    // The third argument is always false, so the inflater never attaches the view. The parent only
    // supplies layout params, and the addView below does the attaching, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_suggest_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    SearchSuggestCardItemBinding binding = bind(root);
    TraceWeaver.o(126932);
    return binding;
  }

  @NonNull
  public static SearchSuggestCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126934);
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.item_text_view;
      TextView itemTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after the child lookup has already succeeded.
      SearchSuggestCardItemBinding binding = new SearchSuggestCardItemBinding((LinearLayout) rootView, itemTextView);
      TraceWeaver.o(126934);
      return binding;
    }

    // After the break, id still holds the id whose lookup returned null, so getResourceName turns
    // it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: "
        .concat(missingId));
    TraceWeaver.o(126934);
    throw exception;
  }
}
