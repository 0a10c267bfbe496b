/*
 * Base class for the dialog fragments in this package. It tells the parent fragment manager which
 * button closed the dialog by posting a fragment result under "fragment_correspond_request_key",
 * with the button name under "clickEvent". Subclasses set mIsClickDismiss before calling
 * returnBtnClickEvent, so that onDestroy can tell a button click apart from any other way the
 * dialog was closed.
 */
package com.platform.usercenter.mws.executor.dialog.view;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 对话框基类
 *
 */
public class UwsBaseDialogFragment extends DialogFragment {

    private static final String TAG = "UwsBaseDialogFragment";

    /**
     * Button names posted under clickEvent. In this code, btnCancel is sent only from onDestroy.
     */
    static final String JSON_BTN_CANCEL_VALUE = "btnCancel";

    static final String JSON_BTN_POSITIVE_VALUE = "btnPositive";

    static final String JSON_BTN_NEGATIVE_VALUE = "btnNegative";

    static final String JSON_BTN_NEUTRAL_VALUE = "btnNeutral";

    /**
     * 标记用户是否手动点击关闭弹窗，如果不是则默认为点击取消
     */
    protected boolean mIsClickDismiss;

    public UwsBaseDialogFragment() {
        TraceWeaver.i(902);
        TraceWeaver.o(902);
    }

    /**
     * 对话框存在时将其关闭
     */
    protected void dismissDialog() {
        TraceWeaver.i(911);
        // getDialog is checked first because requireDialog throws when no dialog exists, for
        // example when returnBtnClickEvent has already closed it.
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
        TraceWeaver.o(911);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(916);
        super.onDestroy();
        // Rotation and other configuration changes also destroy the fragment. Skipping the cancel
        // event in that case keeps a dialog that will be rebuilt from reporting a cancel the user
        // never made.
        boolean isChangingConfig = getActivity() != null && getActivity().isChangingConfigurations();
        if (!mIsClickDismiss && !isChangingConfig) {
            returnBtnClickEvent(JSON_BTN_CANCEL_VALUE);
        }
        dismissDialog();
        TraceWeaver.o(916);
    }

    /**
     * 用户点击按钮后，关闭对话框，并通知业务返回监听到的点击事件
     *
     * @param clickEvent 用户点击的按钮事件，为防误传建议声明为上面定义的常量
     */
    protected void returnBtnClickEvent(String clickEvent) {
        TraceWeaver.i(905);
        UCLogUtil.i(TAG, "clickEvent:" + clickEvent);
        Bundle bundle = new Bundle();
        bundle.putString("clickEvent", clickEvent);
        // The result goes to the parent fragment manager, so a listener must be registered there
        // under the same request key to receive it.
        getParentFragmentManager().setFragmentResult(
                "fragment_correspond_request_key", bundle);
        dismissDialog();
        TraceWeaver.o(905);
    }
}
