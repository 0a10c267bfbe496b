/*
 * Builds an alert dialog that sits at the bottom of its window across the full width and uses a
 * custom window animation. The builder's create constructs the dialog, and the constructor runs
 * configureWindow to make the controller. Only then does create copy the builder's parameters into
 * that controller and set the cancel, dismiss and key listeners.
 */
package com.brivozo.dialog;

import android.content.Context;
import android.view.Gravity;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;

import res.AnimRes;

import controller.AlertController;

public class NearAlertDialog extends AlertDialog {

    protected NearAlertDialog(Context context, int theme, boolean createContextThemeWrapper, int DeleteDialogOption) {
        super(context, theme, createContextThemeWrapper, DeleteDialogOption);
        // Must run inside the constructor so that controller exists before Builder.create calls
        // P.apply on it.
        configureWindow(DeleteDialogOption);
    }

    //DeleteDialogOption 大于 0 时点击窗口外部可关闭对话框
    void configureWindow(int DeleteDialogOption){
        // A positive option such as 1 uses the four-argument AlertController that receives the
        // option. Zero or a negative value uses the three-argument controller instead.
        if(DeleteDialogOption > 0){
            controller = new AlertController(getContext(), this, getWindow(), DeleteDialogOption);
            this.setCanceledOnTouchOutside(true);
        }else{
            controller = new AlertController(getContext(), this, getWindow());
            this.setCanceledOnTouchOutside(false);
        }
        //窗口界面动画
        getWindow().setWindowAnimations(AnimRes.dialogAnimation);
        //这里需要对窗口的位置进行设置
        getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.LEFT | Gravity.RIGHT;
    }

    public static class NearAlertDialogBuilder extends AlertDialog.Builder {

        public NearAlertDialogBuilder(Context context) {
            super(context);
        }

        public NearAlertDialogBuilder(Context dialogContext, int themeResId) {
            super(dialogContext, themeResId);
        }

        @Override
        public AlertDialog create() {
            // Passing false for createContextThemeWrapper hands P.context through with mTheme.
            // mDeleteDialogOption decides the controller and outside-touch behaviour.
            final NearAlertDialog dialog = new NearAlertDialog(P.context, mTheme,
                    false, mDeleteDialogOption);
            P.apply(dialog.controller);
            dialog.setCancelable(P.cancelable);
            dialog.setOnCancelListener(P.onCancelListener);
            dialog.setOnDismissListener(P.onDismissListener);
            // A null key listener is skipped rather than passed to the dialog.
            if (P.onKeyListener != null) {
                dialog.setOnKeyListener(P.onKeyListener);
            }
            return dialog;
        }

    }
}
