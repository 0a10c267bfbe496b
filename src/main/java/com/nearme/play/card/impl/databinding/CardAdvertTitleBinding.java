/*
 * Wraps an inflated card_advert_title layout, exposing its RelativeLayout root and five child
 * views, among them text views, a LinearLayout and a CountTimeView. The inflate overloads create
 * the view tree and delegate to bind. bind resolves each child by id in declaration order and
 * returns a binding only when all five are present. Otherwise it throws a NullPointerException
 * whose message carries the resource name of the first id that was not found. Paired TraceWeaver.i
 * and TraceWeaver.o calls with a shared number wrap each method, and the exit call is made before
 * every return or throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.CountTimeView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardAdvertTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QgTextView advertSubTitle;

  @NonNull
  public final QgTextView cardAdvertMore;

  /**
   * Distinct from advertSubTitle: this field is the LinearLayout bound to card_advert_sub_title,
   * while advertSubTitle is a QgTextView bound to advert_sub_title.
   */
  @NonNull
  public final LinearLayout cardAdvertSubTitle;

  @NonNull
  public final QgTextView cardAdvertTitle;

  @NonNull
  public final CountTimeView cardCountTimeView;

  /**
   * Reachable only from bind, which passes views it has already checked for null.
   */
  private CardAdvertTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull QgTextView advertSubTitle, @NonNull QgTextView cardAdvertMore,
      @NonNull LinearLayout cardAdvertSubTitle, @NonNull QgTextView cardAdvertTitle,
      @NonNull CountTimeView cardCountTimeView) {
    TraceWeaver.i(121793);
    this.rootView = rootView;
    this.advertSubTitle = advertSubTitle;
    this.cardAdvertMore = cardAdvertMore;
    this.cardAdvertSubTitle = cardAdvertSubTitle;
    this.cardAdvertTitle = cardAdvertTitle;
    this.cardCountTimeView = cardCountTimeView;
    TraceWeaver.o(121793);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(121796);
    RelativeLayout root = rootView;
    TraceWeaver.o(121796);
    return root;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static CardAdvertTitleBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(121799);
    CardAdvertTitleBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(121799);
    return binding;
  }

  @NonNull
  public static CardAdvertTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121802);
    // attachToRoot is false, so parent only shapes the layout params and the view is attached by
    // addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_advert_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardAdvertTitleBinding binding = bind(root);
    TraceWeaver.o(121802);
    return binding;
  }

  @NonNull
  public static CardAdvertTitleBinding bind(@NonNull View rootView) {
    TraceWeaver.i(121806);
    int id;
    // Lookups run in a fixed order and stop at the first miss; id keeps the failing id for the
    // message after the block. For example, if the first three children resolve but
    // card_advert_title does not, the exception names card_advert_title and card_count_time_view
    // is not looked up.
    missingId: {
      id = R.id.advert_sub_title;
      QgTextView advertSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (advertSubTitle == null) {
        break missingId;
      }

      id = R.id.card_advert_more;
      QgTextView cardAdvertMore = ViewBindings.findChildViewById(rootView, id);
      if (cardAdvertMore == null) {
        break missingId;
      }

      id = R.id.card_advert_sub_title;
      LinearLayout cardAdvertSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardAdvertSubTitle == null) {
        break missingId;
      }

      id = R.id.card_advert_title;
      QgTextView cardAdvertTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardAdvertTitle == null) {
        break missingId;
      }

      id = R.id.card_count_time_view;
      CountTimeView cardCountTimeView = ViewBindings.findChildViewById(rootView, id);
      if (cardCountTimeView == null) {
        break missingId;
      }

      // bind's argument must be a RelativeLayout for this cast to succeed.
      CardAdvertTitleBinding binding = new CardAdvertTitleBinding((RelativeLayout) rootView, advertSubTitle,
          cardAdvertMore, cardAdvertSubTitle, cardAdvertTitle, cardCountTimeView);
      TraceWeaver.o(121806);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(121806);
    throw e;
  }
}
