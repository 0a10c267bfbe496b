/*
 * Wraps the ke_coin_welfare_recharge_progress_item layout, whose root is a LinearLayout, exposing
 * a text child and an icon child. The inflate methods produce the root and delegate to bind. bind
 * requires both children and throws a NullPointerException naming the first one it cannot find.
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
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Binding for R.layout.ke_coin_welfare_recharge_progress_item
 */
public final class KeCoinWelfareRechargeProgressItemBinding implements ViewBinding {
  /**
   * Unlike its sibling bindings, this root is a LinearLayout, and getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QgTextView progressDesc;

  /**
   * Typed as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View progressIcon;

  private KeCoinWelfareRechargeProgressItemBinding(@NonNull LinearLayout rootView,
      @NonNull QgTextView progressDesc, @NonNull View progressIcon) {
    TraceWeaver.i(126169);
    this.rootView = rootView;
    this.progressDesc = progressDesc;
    this.progressIcon = progressIcon;
    TraceWeaver.o(126169);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(126170);
    LinearLayout root = this.rootView;
    TraceWeaver.o(126170);
    return root;
  }

  @NonNull
  public static KeCoinWelfareRechargeProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126171);
    KeCoinWelfareRechargeProgressItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126171);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareRechargeProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126173);
    // Inflating with false returns the item root itself, and addView attaches it only on request.
    // This requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ke_coin_welfare_recharge_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    KeCoinWelfareRechargeProgressItemBinding binding = bind(root);
    TraceWeaver.o(126173);
    return binding;
  }

  @NonNull
  public static KeCoinWelfareRechargeProgressItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126175);
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.progress_desc;
      // progress_desc is checked before progress_icon, so if both are missing the message names
      // progress_desc.
      QgTextView progressDesc = ViewBindings.findChildViewById(rootView, id);
      if (progressDesc == null) {
        break missingId;
      }

      id = R.id.progress_icon;
      View progressIcon = ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups, so a root of another type throws
      // ClassCastException here.
      KeCoinWelfareRechargeProgressItemBinding binding = new KeCoinWelfareRechargeProgressItemBinding((LinearLayout) rootView, progressDesc, progressIcon);
      TraceWeaver.o(126175);
      return binding;
    }
    // id holds whichever lookup failed last, so a missing icon yields a message ending in
    // id/progress_icon.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    TraceWeaver.o(126175);
    throw exception;
  }
}
