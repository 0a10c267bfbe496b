/*
 * Builds a centered alert dialog from the DialogParam in the arguments, with an optional title,
 * message, and positive, negative and neutral buttons. Each button click flags a user close and
 * reports btnPositive, btnNegative or btnNeutral as the fragment result through the base class.
 * Back-key and outside-touch cancelling follow flags in the same param.
 */
package com.platform.usercenter.mws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.mws.executor.dialog.DialogParam;

/**
 * 中心弹窗
 *
 */
public class UwsCenterDialogFragment extends UwsBaseDialogFragment {

    public UwsCenterDialogFragment() {
        TraceWeaver.i(1027);
        TraceWeaver.o(1027);
    }

    /**
     * The bundle is expected to hold a DialogParam under fragment_bundle_param_key, because
     * onCreateDialog uses it without checking for null.
     */
    public static DialogFragment newInstance(Bundle param) {
        TraceWeaver.i(1030);
        UwsCenterDialogFragment centerDialogFragment = new UwsCenterDialogFragment();
        centerDialogFragment.setArguments(param);
        TraceWeaver.o(1030);
        return centerDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(1036);
        Bundle bundle = getArguments();
        // With no arguments, the fragment removes itself and returns the default dialog, so a
        // non-null Dialog is still returned.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            TraceWeaver.o(1036);
            return dialog;
        }
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(requireActivity());
        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String negativeBtnText = dialogParam.getNegativeBtnText();
        String positiveBtnText = dialogParam.getPositiveBtnText();
        String neutralBtnText = dialogParam.getNeutralBtnText();

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // 对话框按钮点击事件监听，getParentFragmentManager中实现监听事件
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            // One listener serves all three buttons and tells them apart by which. For example, a
            // tap on the negative button arrives as BUTTON_NEGATIVE and becomes btnNegative. Any
            // other id is reported as an empty string.
            String btnClickEvent = "";
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    btnClickEvent = JSON_BTN_POSITIVE_VALUE;
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    btnClickEvent = JSON_BTN_NEGATIVE_VALUE;
                    break;

                case DialogInterface.BUTTON_NEUTRAL:
                    btnClickEvent = JSON_BTN_NEUTRAL_VALUE;
                    break;

                default:
                    break;
            }
            // Setting the flag before reporting stops onDestroy from also sending btnCancel once
            // this click closes the dialog.
            mIsClickDismiss = true;
            returnBtnClickEvent(btnClickEvent);
        };

        // A button is added only when its text is non-empty, so the param controls which of the
        // three buttons appear.
        if (!TextUtils.isEmpty(positiveBtnText)) {
            builder.setPositiveButton(positiveBtnText, listener);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, listener);
        }

        if (!TextUtils.isEmpty(neutralBtnText)) {
            builder.setNeutralButton(neutralBtnText, listener);
        }

        // When back or outside touch cancels the dialog, mIsClickDismiss stays false, and the
        // fragment's later onDestroy reports btnCancel.
        builder.setCancelable(dialogParam.isBackCancel());
        Dialog dialog = builder.create();
        // 点击外部收起对话框的权限
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        TraceWeaver.o(1036);
        return dialog;
    }
}
