/*
 * Binds card_ke_coin_welfare_accrue_item, an item whose root is a LinearLayout, containing a
 * nested LinearLayout, three QgTextView fields and a QgButton. inflate routes to bind, which looks
 * up the five ids in a fixed order and builds the binding only when all are found. Otherwise it
 * throws a NullPointerException whose message ends with the resource name of the first missing id.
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

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardKeCoinWelfareAccrueItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so the item's top element must
   * be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout container found under ke_coin_welfare_day, separate from the root LinearLayout.
   */
  @NonNull
  public final LinearLayout keCoinWelfareDay;

  @NonNull
  public final QgTextView keCoinWelfareDesc;

  @NonNull
  public final QgTextView keCoinWelfareTime;

  @NonNull
  public final QgTextView keCoinWelfareTitle;

  @NonNull
  public final QgButton taskBtn;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private CardKeCoinWelfareAccrueItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout keCoinWelfareDay, @NonNull QgTextView keCoinWelfareDesc,
      @NonNull QgTextView keCoinWelfareTime, @NonNull QgTextView keCoinWelfareTitle,
      @NonNull QgButton taskBtn) {
    TraceWeaver.i(123017);
    this.rootView = rootView;
    this.keCoinWelfareDay = keCoinWelfareDay;
    this.keCoinWelfareDesc = keCoinWelfareDesc;
    this.keCoinWelfareTime = keCoinWelfareTime;
    this.keCoinWelfareTitle = keCoinWelfareTitle;
    this.taskBtn = taskBtn;
    TraceWeaver.o(123017);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(123020);
    LinearLayout root = rootView;
    TraceWeaver.o(123020);
    return root;
  }

  @NonNull
  public static CardKeCoinWelfareAccrueItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(123024);
    // No parent is given and nothing is attached, so the item root comes back without
    // parent-derived layout params.
    CardKeCoinWelfareAccrueItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(123024);
    return binding;
  }

  @NonNull
  public static CardKeCoinWelfareAccrueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(123025);
    // parent supplies layout params for the root without attaching it. A true attachToParent needs
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.card_ke_coin_welfare_accrue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    CardKeCoinWelfareAccrueItemBinding binding = bind(root);
    TraceWeaver.o(123025);
    return binding;
  }

  @NonNull
  public static CardKeCoinWelfareAccrueItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(123029);
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      // Checked first, so if ke_coin_welfare_day and task_btn are both missing, the message names
      // ke_coin_welfare_day.
      id = R.id.ke_coin_welfare_day;
      LinearLayout keCoinWelfareDay = ViewBindings.findChildViewById(rootView, id);
      if (keCoinWelfareDay == null) {
        break missingId;
      }

      id = R.id.ke_coin_welfare_desc;
      QgTextView keCoinWelfareDesc = ViewBindings.findChildViewById(rootView, id);
      if (keCoinWelfareDesc == null) {
        break missingId;
      }

      id = R.id.ke_coin_welfare_time;
      QgTextView keCoinWelfareTime = ViewBindings.findChildViewById(rootView, id);
      if (keCoinWelfareTime == null) {
        break missingId;
      }

      id = R.id.ke_coin_welfare_title;
      QgTextView keCoinWelfareTitle = ViewBindings.findChildViewById(rootView, id);
      if (keCoinWelfareTitle == null) {
        break missingId;
      }

      id = R.id.task_btn;
      // Checked last, so the message names task_btn only when all four earlier views were found.
      QgButton taskBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskBtn == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the bound root is any other view
      // type, even after all five lookups pass.
      CardKeCoinWelfareAccrueItemBinding binding = new CardKeCoinWelfareAccrueItemBinding((LinearLayout) rootView, keCoinWelfareDay, keCoinWelfareDesc, keCoinWelfareTime, keCoinWelfareTitle, taskBtn);
      TraceWeaver.o(123029);
      return binding;
    }
    // id still holds the id of the first view that was not found, and getResourceName turns it
    // into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(123029);
    throw exception;
  }
}
