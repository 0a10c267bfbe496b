/*
 * Binds the amber_member_welfare_voucher_type_one layout to typed fields: five child views found
 * by id, plus the root itself. Either inflate overload builds the view tree and passes its root to
 * bind. bind checks each required child in order and throws a NullPointerException naming the
 * first one not found. The root must be a ConstraintLayout. It is stored twice, as the private
 * root returned by getRoot and as the public welfareVoucherTypeOne field.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class AmberMemberWelfareVoucherTypeOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QgButton voucherBtnFirst;

  @NonNull
  public final QgTextView voucherIntroductionFirst;

  @NonNull
  public final COUITagView voucherTagFirst;

  @NonNull
  public final QgTextView voucherTypeFirst;

  @NonNull
  public final QgTextView voucherValueFirst;

  /**
   * Same object as rootView; bind fills both from the one root view, so this field and getRoot()
   * are interchangeable.
   */
  @NonNull
  public final ConstraintLayout welfareVoucherTypeOne;

  private AmberMemberWelfareVoucherTypeOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull QgButton voucherBtnFirst, @NonNull QgTextView voucherIntroductionFirst,
      @NonNull COUITagView voucherTagFirst, @NonNull QgTextView voucherTypeFirst,
      @NonNull QgTextView voucherValueFirst, @NonNull ConstraintLayout welfareVoucherTypeOne) {
    TraceWeaver.i(121563);
    this.rootView = rootView;
    this.voucherBtnFirst = voucherBtnFirst;
    this.voucherIntroductionFirst = voucherIntroductionFirst;
    this.voucherTagFirst = voucherTagFirst;
    this.voucherTypeFirst = voucherTypeFirst;
    this.voucherValueFirst = voucherValueFirst;
    this.welfareVoucherTypeOne = welfareVoucherTypeOne;
    TraceWeaver.o(121563);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    TraceWeaver.i(121567);
    ConstraintLayout localConstraintLayout = rootView;
    TraceWeaver.o(121567);
    return localConstraintLayout;
  }

  @NonNull
  public static AmberMemberWelfareVoucherTypeOneBinding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(121571);
    // A null parent with false gives a detached root view that is not added to any parent.
    AmberMemberWelfareVoucherTypeOneBinding localAmberMemberWelfareVoucherTypeOneBinding = inflate(inflater, null, false);
    TraceWeaver.o(121571);
    return localAmberMemberWelfareVoucherTypeOneBinding;
  }

  @NonNull
  public static AmberMemberWelfareVoucherTypeOneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121573);
    // false is passed so the inflater returns the layout's root rather than the parent; attaching
    // happens explicitly just below.
    View root = inflater.inflate(R.layout.amber_member_welfare_voucher_type_one, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    AmberMemberWelfareVoucherTypeOneBinding localAmberMemberWelfareVoucherTypeOneBinding = bind(root);
    TraceWeaver.o(121573);
    return localAmberMemberWelfareVoucherTypeOneBinding;
  }

  @NonNull
  public static AmberMemberWelfareVoucherTypeOneBinding bind(
      @NonNull View rootView) {
    TraceWeaver.i(121576);
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // A failed lookup breaks out of this block with id left at the missing view, so the message
    // below names the first absent view in lookup order. For example, if voucher_tag_first is
    // missing, the two earlier lookups succeed and the error reports voucher_tag_first.
    missingId: {
      id = R.id.voucher_btn_first;
      QgButton voucherBtnFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherBtnFirst == null) {
        break missingId;
      }

      id = R.id.voucher_introduction_first;
      QgTextView voucherIntroductionFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherIntroductionFirst == null) {
        break missingId;
      }

      id = R.id.voucher_tag_first;
      COUITagView voucherTagFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherTagFirst == null) {
        break missingId;
      }

      id = R.id.voucher_type_first;
      QgTextView voucherTypeFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherTypeFirst == null) {
        break missingId;
      }

      id = R.id.voucher_value_first;
      QgTextView voucherValueFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherValueFirst == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly. A root of another type throws
      // ClassCastException here, not the NullPointerException below.
      ConstraintLayout welfareVoucherTypeOne = (ConstraintLayout) rootView;

      AmberMemberWelfareVoucherTypeOneBinding localAmberMemberWelfareVoucherTypeOneBinding = new AmberMemberWelfareVoucherTypeOneBinding((ConstraintLayout) rootView,
          voucherBtnFirst, voucherIntroductionFirst, voucherTagFirst, voucherTypeFirst,
          voucherValueFirst, welfareVoucherTypeOne);
      TraceWeaver.o(121576);
      return localAmberMemberWelfareVoucherTypeOneBinding;
    }
    // Converts the missing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The trace exit comes before the throw, so the failure path also closes the entry trace made
    // at the start of bind.
    TraceWeaver.o(121576);
    throw exception;
  }
}
