/*
 * Binds the views of the card_horizontal_title_all_screen_indicator_scroll_layout layout to typed
 * fields. Callers either inflate the layout with one of the two inflate methods, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks up nine required descendants
 * by id in a fixed order and wraps the included title view in its own CardTitleBinding. It throws
 * a NullPointerException naming the first id it cannot find. Each method brackets its body with
 * TraceWeaver.i and TraceWeaver.o calls that share one number, and calls TraceWeaver.o before it
 * returns or throws the missing-view exception.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardview.COUICardView;
import com.nearme.play.card.base.view.QgHorizontalRecyclerView;
import com.nearme.play.card.base.view.shadow.ShadowLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. bind casts the passed root to RelativeLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commonContainer;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View indicator;

  @NonNull
  public final FrameLayout indicatorContainer;

  /**
   * Holds a nested binding, not the raw view; bind builds it from the view found under
   * ly_card_title.
   */
  @NonNull
  public final CardTitleBinding lyCardTitle;

  @NonNull
  public final COUICardView lyRound;

  @NonNull
  public final ShadowLayout lyShadow;

  @NonNull
  public final QgHorizontalRecyclerView recyclerView;

  @NonNull
  public final ImageView vBg;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commonContainer, @NonNull FrameLayout container,
      @NonNull View indicator, @NonNull FrameLayout indicatorContainer,
      @NonNull CardTitleBinding lyCardTitle, @NonNull COUICardView lyRound,
      @NonNull ShadowLayout lyShadow, @NonNull QgHorizontalRecyclerView recyclerView,
      @NonNull ImageView vBg) {
    TraceWeaver.i(122809);
    this.rootView = rootView;
    this.commonContainer = commonContainer;
    this.container = container;
    this.indicator = indicator;
    this.indicatorContainer = indicatorContainer;
    this.lyCardTitle = lyCardTitle;
    this.lyRound = lyRound;
    this.lyShadow = lyShadow;
    this.recyclerView = recyclerView;
    this.vBg = vBg;
    TraceWeaver.o(122809);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(122812);
    RelativeLayout root = rootView;
    TraceWeaver.o(122812);
    return root;
  }

  @NonNull
  public static CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(122815);
    // With a null parent and attachToParent false, the root is returned detached and gets no
    // layout params from a parent.
    CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(122815);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(122818);
    // Inflates against parent without attaching, so the inflater can still build layout params for
    // that parent from the root's layout attributes. Attaching is done separately below, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.card_horizontal_title_all_screen_indicator_scroll_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding binding = bind(root);
    TraceWeaver.o(122818);
    return binding;
  }

  @NonNull
  public static CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding bind(@NonNull View rootView) {
    TraceWeaver.i(122823);
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      // The ids are checked in this order. If several views are missing, only the earliest one is
      // named in the exception: common_container before container, and so on.
      id = R.id.common_container;
      LinearLayout commonContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonContainer == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      FrameLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.ly_card_title;
      View lyCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyCardTitle == null) {
        break missingId;
      }
      // Runs before ly_round is looked up, so the nested title binding is already created even if
      // a later id turns out to be missing.
      CardTitleBinding bindingLyCardTitle = CardTitleBinding.bind(lyCardTitle);

      id = R.id.ly_round;
      COUICardView lyRound = ViewBindings.findChildViewById(rootView, id);
      if (lyRound == null) {
        break missingId;
      }

      id = R.id.ly_shadow;
      ShadowLayout lyShadow = ViewBindings.findChildViewById(rootView, id);
      if (lyShadow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      QgHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.v_bg;
      ImageView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The cast succeeds only when the given root is a RelativeLayout; otherwise a
      // ClassCastException is thrown after all nine lookups have passed.
      CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding binding = new CardHorizontalTitleAllScreenIndicatorScrollLayoutBinding((RelativeLayout) rootView, commonContainer, container, indicator, indicatorContainer, bindingLyCardTitle, lyRound, lyShadow, recyclerView, vBg);
      TraceWeaver.o(122823);
      return binding;
    }
    // Reached only through a break, with id still holding the id of the view that was not found.
    // getResourceName turns that id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(122823);
    throw exception;
  }
}
