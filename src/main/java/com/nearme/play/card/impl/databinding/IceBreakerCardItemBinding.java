/*
 * Binds the ice_breaker_card_item layout, whose root is a FrameLayout, by composing three child
 * bindings instead of holding views. bind finds each sublayout's root by id and passes it straight
 * to that sublayout binding's own bind before moving to the next id, working in the order expand,
 * fold, more. A missing sublayout root throws here, with its resource name. A missing child inside
 * the expand or fold sublayout throws from that class's bind instead.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class IceBreakerCardItemBinding implements ViewBinding {
  /**
   * Set from the View handed to bind, after a cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a child binding rather than a view. Its getRoot is the view found under
   * R.id.layout_expand_item.
   */
  @NonNull
  public final IceBreakerCardExpandItemBinding layoutExpandItem;

  @NonNull
  public final IceBreakerCardFoldItemBinding layoutFoldItem;

  @NonNull
  public final IceBreakerCardMoreItemBinding layoutMoreItem;

  private IceBreakerCardItemBinding(@NonNull FrameLayout rootView,
      @NonNull IceBreakerCardExpandItemBinding layoutExpandItem,
      @NonNull IceBreakerCardFoldItemBinding layoutFoldItem,
      @NonNull IceBreakerCardMoreItemBinding layoutMoreItem) {
    TraceWeaver.i(125753);
    this.rootView = rootView;
    this.layoutExpandItem = layoutExpandItem;
    this.layoutFoldItem = layoutFoldItem;
    this.layoutMoreItem = layoutMoreItem;
    TraceWeaver.o(125753);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    TraceWeaver.i(125756);
    FrameLayout root = this.rootView;
    TraceWeaver.o(125756);
    return root;
  }

  @NonNull
  public static IceBreakerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(125757);
    // Passes no parent and does not attach, so the caller places the returned root.
    IceBreakerCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(125757);
    return binding;
  }

  @NonNull
  public static IceBreakerCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(125759);
    // attachToRoot is false, so inflate returns the FrameLayout itself; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ice_breaker_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    IceBreakerCardItemBinding binding = bind(root);
    TraceWeaver.o(125759);
    return binding;
  }

  @NonNull
  public static IceBreakerCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(125760);
    // Holds the id of the view currently looked up, reported if it is missing
    int id;
    // break missingId skips the return and reaches the error code below, with id left at the
    // sublayout id whose lookup returned null.
    missingId: {
      id = R.id.layout_expand_item;
      // The view is fetched as a plain View because only the child binding needs the concrete
      // type.
      View layoutExpandItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpandItem == null) {
        break missingId;
      }
      // Runs before layout_fold_item is looked up, so an exception from this nested bind leaves
      // the method before the later sublayouts are checked.
      IceBreakerCardExpandItemBinding binding_layoutExpandItem = IceBreakerCardExpandItemBinding.bind(layoutExpandItem);

      id = R.id.layout_fold_item;
      View layoutFoldItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutFoldItem == null) {
        break missingId;
      }
      IceBreakerCardFoldItemBinding binding_layoutFoldItem = IceBreakerCardFoldItemBinding.bind(layoutFoldItem);

      id = R.id.layout_more_item;
      View layoutMoreItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutMoreItem == null) {
        break missingId;
      }
      IceBreakerCardMoreItemBinding binding_layoutMoreItem = IceBreakerCardMoreItemBinding.bind(layoutMoreItem);

      // Reached only when all three sublayout roots were found and bound. A root that is not a
      // FrameLayout fails this cast.
      IceBreakerCardItemBinding binding = new IceBreakerCardItemBinding((FrameLayout) rootView,
          binding_layoutExpandItem, binding_layoutFoldItem, binding_layoutMoreItem);
      TraceWeaver.o(125760);
      return binding;
    }
    // For example, if layout_more_item is absent, the expand and fold bindings have already been
    // built, id equals R.id.layout_more_item, and the message names that resource.
    String resourceName = rootView.getResources().getResourceName(id);
    NullPointerException npe = new NullPointerException("Missing required view with ID: ".concat(resourceName));
    // The trace pair is closed before the exception propagates.
    TraceWeaver.o(125760);
    throw npe;
  }
}
