/*
 * Wraps an inflated card_auto_new_line_container layout, exposing its RelativeLayout root and the
 * single FlexBoxLayout child. The inflate overloads hand the tree to bind. bind returns a binding
 * when the child is found and otherwise throws a NullPointerException naming the id. Each method
 * is wrapped in TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.FlexBoxLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardAutoNewLineContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlexBoxLayout newLineContainer;

  /**
   * Called only by bind after the child has been found.
   */
  private CardAutoNewLineContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FlexBoxLayout newLineContainer) {
    TraceWeaver.i(121896);
    this.rootView = rootView;
    this.newLineContainer = newLineContainer;
    TraceWeaver.o(121896);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(121899);
    RelativeLayout root = rootView;
    TraceWeaver.o(121899);
    return root;
  }

  /**
   * Inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static CardAutoNewLineContainerBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(121902);
    CardAutoNewLineContainerBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(121902);
    return binding;
  }

  @NonNull
  public static CardAutoNewLineContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121906);
    // attachToRoot is false, so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.card_auto_new_line_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardAutoNewLineContainerBinding binding = bind(root);
    TraceWeaver.o(121906);
    return binding;
  }

  @NonNull
  public static CardAutoNewLineContainerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(121913);
    // With only one required child, a plain null check replaces the labeled block used for layouts
    // with several children.
    int id = R.id.new_line_container;
    FlexBoxLayout newLineContainer = ViewBindings.findChildViewById(rootView, id);
    if (newLineContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
      // The exit call is made before the throw so that it is paired with the entry call on this
      // path as well.
      TraceWeaver.o(121913);
      throw e;
    }
    // Throws ClassCastException if the root is not a RelativeLayout.
    CardAutoNewLineContainerBinding binding = new CardAutoNewLineContainerBinding((RelativeLayout) rootView, newLineContainer);
    TraceWeaver.o(121913);
    return binding;
  }
}
