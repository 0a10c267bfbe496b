/*
 * Inflates card_horizontal_title_delay_layout_container and binds it. Both inflate overloads route
 * to bind, which looks up the horizontal_scroll id under the root. On success the root is cast to
 * LinearLayout and the binding is built. On failure a NullPointerException carries the resolved
 * resource name of the id.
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

import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Binding for card_horizontal_title_delay_layout_container. It holds a LinearLayout root and a
 * required HorizontalScrollView.
 */
public final class CardHorizontalTitleDelayLayoutContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the card library's HorizontalScrollView from com.nearme.play.card.base.view, not
   * android.widget.HorizontalScrollView, so code using this field gets that class's API.
   */
  @NonNull
  public final HorizontalScrollView horizontalScroll;

  private CardHorizontalTitleDelayLayoutContainerBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView horizontalScroll) {
    TraceWeaver.i(122929);
    this.rootView = rootView;
    this.horizontalScroll = horizontalScroll;
    TraceWeaver.o(122929);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(122934);
    LinearLayout root = rootView;
    TraceWeaver.o(122934);
    return root;
  }

  @NonNull
  public static CardHorizontalTitleDelayLayoutContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(122938);
    // Returns a detached root, because no parent is given and nothing is attached.
    CardHorizontalTitleDelayLayoutContainerBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122938);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleDelayLayoutContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122940);
    // Inflates with parent only for layout params; a true attachToParent then needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.card_horizontal_title_delay_layout_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalTitleDelayLayoutContainerBinding binding = bind(root);
    TraceWeaver.o(122940);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleDelayLayoutContainerBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122945);
    // On a missing view, leaves the block and reports its id.
    int id;
    // Uses the same labeled-block pattern as the multi-view bindings even though only one id is
    // checked, so id is always horizontal_scroll when the break is taken.
    missingId: {
      id = R.id.horizontal_scroll;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }
      // Throws ClassCastException if the root found by the inflater is not a LinearLayout.
      CardHorizontalTitleDelayLayoutContainerBinding binding = new CardHorizontalTitleDelayLayoutContainerBinding((LinearLayout) rootView, horizontalScroll);
      TraceWeaver.o(122945);
      return binding;
    }
    // id still holds horizontal_scroll here, and getResourceName turns it into the readable name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(122945);
    throw exception;
  }
}
