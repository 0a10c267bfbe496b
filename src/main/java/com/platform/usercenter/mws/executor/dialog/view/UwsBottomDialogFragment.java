/*
 * Builds a bottom-aligned alert dialog from the DialogParam stored in the arguments under
 * "fragment_bundle_param_key". The dialog has an optional message and at most a neutral and a
 * negative button. Clicking either button marks the close as a user click and reports btnNeutral
 * or btnNegative through the base class's fragment result.
 */
package com.platform.usercenter.mws.executor.dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.mws.executor.dialog.DialogParam;

/**
 * 底部无标题对话框
 *
 */
public class UwsBottomDialogFragment extends UwsBaseDialogFragment {

    public UwsBottomDialogFragment() {
        TraceWeaver.i(927);
        TraceWeaver.o(927);
    }

    /**
     * The bundle is expected to hold a DialogParam under fragment_bundle_param_key, because
     * onCreateDialog reads that param's fields directly.
     */
    public static DialogFragment newInstance(Bundle param) {
        TraceWeaver.i(930);
        UwsBottomDialogFragment bottomDialogFragment = new UwsBottomDialogFragment();
        bottomDialogFragment.setArguments(param);
        TraceWeaver.o(930);
        return bottomDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(933);
        Bundle bundle = getArguments();
        // With no arguments, the fragment removes itself and returns the default dialog, so the
        // framework still receives a non-null Dialog.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            TraceWeaver.o(933);
            return dialog;
        }
        Activity activity = requireActivity();
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity);
        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String message = dialogParam.getMessage();
        String neutralBtnText = dialogParam.getNeutralBtnText();
        String negativeBtnText = dialogParam.getNegativeBtnText();

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // 对话框按钮点击事件监听，getParentFragmentManager中实现监听事件
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            // Any other button id leaves the event as an empty string, and that empty string is
            // still reported.
            String btnClickEvent = "";
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    btnClickEvent = JSON_BTN_NEUTRAL_VALUE;
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    btnClickEvent = JSON_BTN_NEGATIVE_VALUE;
                    break;

                default:
                    break;
            }
            // The flag must be set before reporting, so that onDestroy does not add a btnCancel
            // event after this click.
            mIsClickDismiss = true;
            returnBtnClickEvent(btnClickEvent);
        };

        // A null or empty button text means the button is not added. If both texts are empty, the
        // dialog has no buttons.
        if (!TextUtils.isEmpty(neutralBtnText)) {
            builder.setNeutralButton(neutralBtnText, listener);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            builder.setNegativeButton(negativeBtnText, listener);
        }
        // A back-key cancel, allowed only when isBackCancel is true, leaves mIsClickDismiss false.
        // When the fragment is then destroyed, btnCancel is reported.
        builder.setCancelable(dialogParam.isBackCancel());
        builder.g0(Gravity.BOTTOM);
        Dialog dialog = builder.create();
        // 点击外部收起对话框的权限
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        TraceWeaver.o(933);
        return dialog;
    }
}
