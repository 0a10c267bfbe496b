/*
 * Shows a bottom sheet that holds a full-page statement view, filled from the DialogParam in the
 * arguments: title, statement text, a main button and an exit button. The main button reports
 * btnPositive and the exit button reports btnNegative through returnBtnClickEvent, after each one
 * flags the close as a user click. The outside-touch, drag, drag-view and back-key flags in the
 * same DialogParam decide how the sheet can be closed.
 */
package com.platform.usercenter.mws.executor.dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.mws.R;
import com.platform.usercenter.mws.executor.dialog.DialogParam;

/**
 * 底部声明弹窗
 *
 */
public class UwsBottomPanelDialogFragment extends UwsBaseDialogFragment {

    public UwsBottomPanelDialogFragment() {
        TraceWeaver.i(981);
        TraceWeaver.o(981);
    }

    public static DialogFragment newInstance(Bundle param) {
        TraceWeaver.i(986);
        UwsBottomPanelDialogFragment bottomPanelDialogFragment = new UwsBottomPanelDialogFragment();
        bottomPanelDialogFragment.setArguments(param);
        TraceWeaver.o(986);
        return bottomPanelDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(990);
        Bundle bundle = getArguments();
        // With no arguments, the fragment removes itself and returns the default dialog, so the
        // framework still gets a non-null Dialog.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            TraceWeaver.o(990);
            return dialog;
        }
        Activity activity = requireActivity();
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(activity, R.style.DefaultBottomSheetDialog);
        // 底部弹出对话框的COUI控件
        COUIFullPageStatement sheetStatement = new COUIFullPageStatement(activity);
        // Lets link spans inside the statement text respond to taps.
        sheetStatement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String title = dialogParam.getTitle();
        String content = dialogParam.getMessage();
        String negativeBtnText = dialogParam.getNegativeBtnText();
        String positiveBtnText = dialogParam.getPositiveBtnText();

        // Null or empty texts are skipped, so the statement view keeps whatever it shows by
        // default for that part.
        if (!TextUtils.isEmpty(title)) {
            sheetStatement.setTitleText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            sheetStatement.setAppStatement(content);
        }
        // 声明页中监听事件
        setOnStatementActionListener(sheetStatement);

        if (!TextUtils.isEmpty(positiveBtnText)) {
            sheetStatement.setButtonText(positiveBtnText);
        }

        if (!TextUtils.isEmpty(negativeBtnText)) {
            sheetStatement.setExitButtonText(negativeBtnText);
        }

        dialog.setContentView(sheetStatement);
        // 点击外部收起对话框的权限
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        // 向下拖动收起对话框的权限
        dialog.getBehavior().setDraggable(dialogParam.isDragCancel());
        // O0(false) is called only when isShowDragView is false. Otherwise the sheet is left as
        // constructed.
        if (!dialogParam.isShowDragView()) {
            dialog.O0(false);
        }
        if (!dialogParam.isBackCancel()) {
            // Consuming KEYCODE_BACK blocks the back key at the key-event level. Returning false
            // for every other key lets those keys through as usual.
            dialog.setOnKeyListener(((dialogInterface, keyCode, keyEvent) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }));
        }
        // A cancel allowed here leaves mIsClickDismiss false, so onDestroy reports btnCancel for
        // it.
        dialog.setCancelable(dialogParam.isBackCancel());
        TraceWeaver.o(990);
        return dialog;
    }

    /**
     * Both callbacks set mIsClickDismiss before reporting, so the later onDestroy does not also
     * send btnCancel.
     */
    private void setOnStatementActionListener(COUIFullPageStatement pageStatement) {
        TraceWeaver.i(1010);
        pageStatement.setButtonListener(new COUIFullPageStatement.f_2() {
            {
                TraceWeaver.i(965);
                TraceWeaver.o(965);
            }

            @Override
            public void onBottomButtonClick() {
                TraceWeaver.i(969);
                mIsClickDismiss = true;
                // 正向按钮点击后，通知业务返回按钮的点击事件
                returnBtnClickEvent(JSON_BTN_POSITIVE_VALUE);
                TraceWeaver.o(969);
            }

            @Override
            public void onExitButtonClick() {
                TraceWeaver.i(972);
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_NEGATIVE_VALUE);
                TraceWeaver.o(972);
            }
        });
        TraceWeaver.o(1010);
    }
}
