/*
 * Wraps a real AlertDialog in a window that obeys a priority scheme. Builder gathers priority,
 * callback and button colours, then create() builds the real dialog through the COUI builder and
 * puts it in a new QgAlertDialog along with the builder's PriorityWindowHelper. show() asks that
 * helper whether this window may appear and shows the wrapped dialog, or the outer dialog itself
 * when the wrapped one is missing or its context is unavailable. Closing through dismiss() or the
 * wrapped dialog's dismiss listener removes the window from the helper, and beReplaced and onShow
 * pass on to the helper's current window. The helper must be set before show, dismiss or any
 * PriorityWindow method, since each uses it without a null check.
 */
package com.nearme.play.window;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;

import priority.PriorityCallback;
import priority.PriorityWindow;
import priority.PriorityWindowHelper;

public class QgAlertDialog extends AlertDialog implements PriorityWindow {


    /**
     * The dialog the user actually sees, set by Builder.create through setDialog.
     */
    private AlertDialog mDialog;
    private Builder mBuilder;

    /**
     * The same helper instance the creating Builder holds, so priority changes made on that
     * builder after create() still apply to this dialog.
     */
    protected PriorityWindowHelper priorityWindowHelper;

    protected QgAlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getHashCode() {
        // Builder seeds this value from its context's hashCode, so dialogs built on the same
        // context report the same hash code.
        return priorityWindowHelper.getHashCode();
    }

    @Override
    public int getPriority() {
        return priorityWindowHelper.getPriority();
    }

    @Override
    public void beReplaced() {

        // The wrapped mDialog is dismissed here, and the step is skipped when the wrapped
        // dialog's context is no longer available.
        if(mDialog != null && WindowUtils.isAvailable(mDialog.getContext())){
            mDialog.dismiss();
        }

        // After closing its own dialog, the replacement is passed on to whatever window the helper
        // reports as current.
        if(priorityWindowHelper.getCurrent() != null){
            priorityWindowHelper.getCurrent().beReplaced();
        }

    }

    @Override
    public void onShow() {

        if(priorityWindowHelper.getCurrent() != null){
            priorityWindowHelper.getCurrent().onShow();
        }

    }

    public Builder getBuilder() {
        return mBuilder;
    }

    public void setBuilder(Builder builder){
        mBuilder = builder;
    }

    public AlertDialog getDialog(){
        return mDialog;
    }

    /**
     * Replaces any dismiss listener already on the dialog; the lambda's this is the QgAlertDialog,
     * so a user closing the dialog by button or back still removes this window from the helper and
     * then notifies the optional listener.
     */
    public void setDialog(AlertDialog alertDialog){
        mDialog = alertDialog;
        mDialog.setOnDismissListener(di -> {
            priorityWindowHelper.remove(this);

            if(mOnQgAlertDialogOnDismissListener != null){
                mOnQgAlertDialogOnDismissListener.onDismiss();
            }
        });
    }

    @Override
    public void show() {
        // When the helper refuses, nothing is shown and the call simply returns.
        if(!priorityWindowHelper.canShow(this)){
            return;
        }

        if(mDialog != null && WindowUtils.isAvailable(mDialog.getContext())){
            mDialog.show();
        } else{
            // Fallback shows the outer dialog, which has no content of its own from the builder.
            super.show();
        }

    }

    @Override
    public void dismiss() {

        if(mDialog != null && WindowUtils.isAvailable(mDialog.getContext())){
            mDialog.dismiss();
        }else{
            super.dismiss();
        }

        // Runs after either branch; closing mDialog also reaches remove through the listener
        // installed in setDialog.
        priorityWindowHelper.remove(this);
    }


    /**
     * Does nothing when no builder has been attached.
     */
    public void updateViewAfterShow(){
        if(mBuilder != null){
            mBuilder.Y();
        }
    }



    public void setPriorityWindowHelper(PriorityWindowHelper priorityWindowHelper) {
        this.priorityWindowHelper = priorityWindowHelper;
    }


    /**
     * Overrides narrow the return type to Builder so chained calls keep access to the priority and
     * colour setters.
     */
    public static class Builder extends COUIAlertDialogBuilder {
        protected  PriorityWindowHelper priorityHelper;
        /**
         * Colour values start at 0, which applyButtonColors treats as unset.
         */
        private int neutralTextColor;
        private int positiveTextColor;
        private int negativeTextColor;

        public Builder(Context context, int theme) {
            super(context, theme);
            // Each Builder owns one helper, which is handed unchanged to the dialog it creates.
            priorityHelper = new PriorityWindowHelper();
            priorityHelper.setHashCode(context.hashCode());
        }

        public Builder setPriority(int priority){
            priorityHelper.setPriority(priority);
            return this;
        }

        public Builder setPriorityCallback(PriorityCallback priorityCallback){
            priorityHelper.setPriorityCallback(priorityCallback);
            return this;
        }

        public Builder setPositiveTextColor(int color) {
            positiveTextColor = color;
            return this;
        }

        public Builder setNegativeTextColor(int color) {
            negativeTextColor = color;
            return this;
        }

        public Builder setNeutralTextColor(int color) {
            neutralTextColor = color;
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence positiveButtonText, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(positiveButtonText, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence negativeButtonText, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(negativeButtonText, listener);
            return this;
        }

        @Override
        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNeutralButton(textId, listener);
            return this;
        }

        @Override
        public QgAlertDialog create() {
            // The outer dialog shares the builder's context, the same one the wrapped dialog is
            // built with.
            QgAlertDialog qgAlertDialog = new QgAlertDialog(getContext());
            AlertDialog alertDialog = super.create();
            qgAlertDialog.setDialog(alertDialog);
            qgAlertDialog.setBuilder(this);
            qgAlertDialog.setPriorityWindowHelper(priorityHelper);

            // getButton can return null before the dialog has been shown, so colours are applied
            // from the show listener.
            alertDialog.setOnShowListener(di -> {
                applyButtonColors(alertDialog, di);
            });
            return qgAlertDialog;
        }

        private void applyButtonColors(AlertDialog dialog, DialogInterface dInterface) {
            Button positiveBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Because 0 means unset, fully transparent black (0x00000000) can never be applied as
            // a button colour.
            if (positiveBtn != null && positiveTextColor != 0) {
                positiveBtn.setTextColor(positiveTextColor);
            }

            Button negativeBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negativeBtn != null && negativeTextColor != 0) {
                negativeBtn.setTextColor(negativeTextColor);
            }

            Button neutralBtn = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            if (neutralBtn != null && neutralTextColor != 0) {
                neutralBtn.setTextColor(neutralTextColor);
            }
        }

    }


    /**
     * Fires only from the wrapped dialog's dismiss listener, so the fallback super.dismiss() path
     * does not call it.
     */
    private OnDismissListener mOnQgAlertDialogOnDismissListener;
    public interface OnDismissListener{
        void onDismiss();
    }
    public void setQgAlertDialogOnDismissListener(OnDismissListener onQgAlertDialogOnDismissListener) {
        mOnQgAlertDialogOnDismissListener = onQgAlertDialogOnDismissListener;
    }


}
