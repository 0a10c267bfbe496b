/*
 * Binds the card_ke_coin_welfare_recharge_item layout: a LinearLayout root with eight required
 * children (a bubble, three text views, two progress views, their container and a task button),
 * each exposed as a final field. inflate creates the view tree and hands it to bind, which
 * resolves every child by id in a fixed order before it calls the private constructor. The first
 * child that is not found stops the lookups, and bind throws a NullPointerException carrying that
 * id's resource name instead of returning a partial binding. Every method pairs a TraceWeaver.i
 * call with a TraceWeaver.o call of the same number on each exit path.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardKeCoinWelfareRechargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bubble;

  @NonNull
  public final QgTextView keCoinWelfareDesc;

  @NonNull
  public final QgTextView keCoinWelfareTime;

  @NonNull
  public final QgTextView keCoinWelfareTitle;

  /**
   * Declared as plain View, so bind accepts whatever view type the layout uses for this id and for
   * progress below.
   */
  @NonNull
  public final View notProgress;

  @NonNull
  public final View progress;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final QgButton taskBtn;

  private CardKeCoinWelfareRechargeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bubble, @NonNull QgTextView keCoinWelfareDesc,
      @NonNull QgTextView keCoinWelfareTime, @NonNull QgTextView keCoinWelfareTitle,
      @NonNull View notProgress, @NonNull View progress, @NonNull RelativeLayout progressContainer,
      @NonNull QgButton taskBtn) {
    TraceWeaver.i(123118);
    this.rootView = rootView;
    this.bubble = bubble;
    this.keCoinWelfareDesc = keCoinWelfareDesc;
    this.keCoinWelfareTime = keCoinWelfareTime;
    this.keCoinWelfareTitle = keCoinWelfareTitle;
    this.notProgress = notProgress;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.taskBtn = taskBtn;
    TraceWeaver.o(123118);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(123126);
    LinearLayout root = rootView;
    TraceWeaver.o(123126);
    return root;
  }

  @NonNull
  public static CardKeCoinWelfareRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(123131);
    CardKeCoinWelfareRechargeItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(123131);
    return binding;
  }

  /**
   * attachToParent is handled here, not by the inflater, because an inflater that attaches returns
   * parent instead of the new view, and bind must receive the new view. When attachToParent is
   * true, parent must not be null.
   */
  @NonNull
  public static CardKeCoinWelfareRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(123136);
    View view = inflater.inflate(R.layout.card_ke_coin_welfare_recharge_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    CardKeCoinWelfareRechargeItemBinding binding = bind(view);
    TraceWeaver.o(123136);
    return binding;
  }

  /**
   * Resolves the eight children in the order written and stops at the first null, so a layout that
   * lacks several of them reports only the earliest one in this order.
   */
  @NonNull
  public static CardKeCoinWelfareRechargeItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(123143);
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Trace: if bubble and ke_coin_welfare_desc resolve but ke_coin_welfare_time does not, the
    // break leaves id at R.id.ke_coin_welfare_time, and the title, progress and button lookups
    // never run.
    missingId: {
      id = R.id.bubble;
      TextView bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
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

      id = R.id.not_progress;
      View notProgress = ViewBindings.findChildViewById(rootView, id);
      if (notProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.task_btn;
      QgButton taskBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed, so a layout whose root
      // has another type fails here with a ClassCastException rather than with the missing-view
      // message.
      CardKeCoinWelfareRechargeItemBinding binding = new CardKeCoinWelfareRechargeItemBinding((LinearLayout) rootView, bubble, keCoinWelfareDesc, keCoinWelfareTime, keCoinWelfareTitle, notProgress, progress, progressContainer, taskBtn);
      TraceWeaver.o(123143);
      return binding;
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message shows
    // a readable resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(123143);
    throw exception;
  }
}
