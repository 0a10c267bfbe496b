/*
 * Binds the amber_member_welfare_voucher_type_two layout, whose root is a LinearLayout, to typed
 * fields. Two voucher slots, first and second, each have a layout, button, introduction, type and
 * value view. Only the first slot also has a tag view. bind looks up these eleven children by id,
 * and the root itself fills one more field. Either inflate overload builds the tree and calls
 * bind, which returns a binding only when all eleven children exist. Otherwise it throws a
 * NullPointerException with the resource name of the first missing id.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public final class AmberMemberWelfareVoucherTypeTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QgButton voucherBtnFirst;

  @NonNull
  public final QgButton voucherBtnSecond;

  @NonNull
  public final ConstraintLayout voucherFirst;

  @NonNull
  public final QgTextView voucherIntroductionFirst;

  @NonNull
  public final QgTextView voucherIntroductionSecond;

  @NonNull
  public final ConstraintLayout voucherSecond;

  /**
   * Only the first slot has a tag view; there is no matching field for the second slot.
   */
  @NonNull
  public final COUITagView voucherTagFirst;

  @NonNull
  public final QgTextView voucherTypeFirst;

  @NonNull
  public final QgTextView voucherTypeSecond;

  @NonNull
  public final QgTextView voucherValueFirst;

  @NonNull
  public final QgTextView voucherValueSecond;

  /**
   * Same object as rootView; bind fills both from the one root, so getRoot() and this field are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout welfareVoucherTypeTwo;

  private AmberMemberWelfareVoucherTypeTwoBinding(@NonNull LinearLayout rootView,
      @NonNull QgButton voucherBtnFirst, @NonNull QgButton voucherBtnSecond,
      @NonNull ConstraintLayout voucherFirst, @NonNull QgTextView voucherIntroductionFirst,
      @NonNull QgTextView voucherIntroductionSecond, @NonNull ConstraintLayout voucherSecond,
      @NonNull COUITagView voucherTagFirst, @NonNull QgTextView voucherTypeFirst,
      @NonNull QgTextView voucherTypeSecond, @NonNull QgTextView voucherValueFirst,
      @NonNull QgTextView voucherValueSecond, @NonNull LinearLayout welfareVoucherTypeTwo) {
    TraceWeaver.i(121607);
    this.rootView = rootView;
    this.voucherBtnFirst = voucherBtnFirst;
    this.voucherBtnSecond = voucherBtnSecond;
    this.voucherFirst = voucherFirst;
    this.voucherIntroductionFirst = voucherIntroductionFirst;
    this.voucherIntroductionSecond = voucherIntroductionSecond;
    this.voucherSecond = voucherSecond;
    this.voucherTagFirst = voucherTagFirst;
    this.voucherTypeFirst = voucherTypeFirst;
    this.voucherTypeSecond = voucherTypeSecond;
    this.voucherValueFirst = voucherValueFirst;
    this.voucherValueSecond = voucherValueSecond;
    this.welfareVoucherTypeTwo = welfareVoucherTypeTwo;
    TraceWeaver.o(121607);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    TraceWeaver.i(121612);
    LinearLayout localLinearLayout = rootView;
    TraceWeaver.o(121612);
    return localLinearLayout;
  }

  @NonNull
  public static AmberMemberWelfareVoucherTypeTwoBinding inflate(
      @NonNull LayoutInflater inflater) {
    TraceWeaver.i(121615);
    // A null parent with false gives a detached view. The inflater then has no parent from which
    // to build the root's layout params.
    AmberMemberWelfareVoucherTypeTwoBinding localAmberMemberWelfareVoucherTypeTwoBinding = inflate(inflater, null, false);
    TraceWeaver.o(121615);
    return localAmberMemberWelfareVoucherTypeTwoBinding;
  }

  @NonNull
  public static AmberMemberWelfareVoucherTypeTwoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(121618);
    // Attaching is never left to the inflater, so root is the layout's own root even when a parent
    // is given. The parent only supplies the root's layout params.
    View root = inflater.inflate(R.layout.amber_member_welfare_voucher_type_two, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    AmberMemberWelfareVoucherTypeTwoBinding localAmberMemberWelfareVoucherTypeTwoBinding = bind(root);
    TraceWeaver.o(121618);
    return localAmberMemberWelfareVoucherTypeTwoBinding;
  }

  @NonNull
  public static AmberMemberWelfareVoucherTypeTwoBinding bind(
      @NonNull View rootView) {
    TraceWeaver.i(121624);
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Lookups run in alphabetical order of the ids, and the first miss breaks out of this block
    // with id still set to it. For example, if voucher_second and voucher_value_second are both
    // missing, voucher_second is checked first, so only it is reported and the later lookups never
    // run.
    missingId: {
      id = R.id.voucher_btn_first;
      QgButton voucherBtnFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherBtnFirst == null) {
        break missingId;
      }

      id = R.id.voucher_btn_second;
      QgButton voucherBtnSecond = ViewBindings.findChildViewById(rootView, id);
      if (voucherBtnSecond == null) {
        break missingId;
      }

      id = R.id.voucher_first;
      ConstraintLayout voucherFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherFirst == null) {
        break missingId;
      }

      id = R.id.voucher_introduction_first;
      QgTextView voucherIntroductionFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherIntroductionFirst == null) {
        break missingId;
      }

      id = R.id.voucher_introduction_second;
      QgTextView voucherIntroductionSecond = ViewBindings.findChildViewById(rootView, id);
      if (voucherIntroductionSecond == null) {
        break missingId;
      }

      id = R.id.voucher_second;
      ConstraintLayout voucherSecond = ViewBindings.findChildViewById(rootView, id);
      if (voucherSecond == null) {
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

      id = R.id.voucher_type_second;
      QgTextView voucherTypeSecond = ViewBindings.findChildViewById(rootView, id);
      if (voucherTypeSecond == null) {
        break missingId;
      }

      id = R.id.voucher_value_first;
      QgTextView voucherValueFirst = ViewBindings.findChildViewById(rootView, id);
      if (voucherValueFirst == null) {
        break missingId;
      }

      id = R.id.voucher_value_second;
      QgTextView voucherValueSecond = ViewBindings.findChildViewById(rootView, id);
      if (voucherValueSecond == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id. A root that is not a LinearLayout throws
      // ClassCastException here, after all eleven lookups have succeeded.
      LinearLayout welfareVoucherTypeTwo = (LinearLayout) rootView;

      // The root is passed twice: once as rootView, returned by getRoot, and once as the public
      // welfareVoucherTypeTwo field.
      AmberMemberWelfareVoucherTypeTwoBinding localAmberMemberWelfareVoucherTypeTwoBinding = new AmberMemberWelfareVoucherTypeTwoBinding((LinearLayout) rootView,
          voucherBtnFirst, voucherBtnSecond, voucherFirst, voucherIntroductionFirst,
          voucherIntroductionSecond, voucherSecond, voucherTagFirst, voucherTypeFirst,
          voucherTypeSecond, voucherValueFirst, voucherValueSecond, welfareVoucherTypeTwo);
      TraceWeaver.o(121624);
      return localAmberMemberWelfareVoucherTypeTwoBinding;
    }
    // Reached only through a break from the block above. id holds the missing view's id, turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The exit trace is made before throwing, so the entry trace from the start of bind is paired
    // on the failure path as well.
    TraceWeaver.o(121624);
    throw exception;
  }
}
