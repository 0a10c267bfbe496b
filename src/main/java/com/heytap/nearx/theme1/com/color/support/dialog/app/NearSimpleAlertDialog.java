/*
 * Alert dialog that hands layout and key handling to an AlertController created in the
 * constructor. onCreate installs the controller's content, and key events reach the controller
 * before the default handling. The nested Builder gathers text, buttons and listeners into
 * AlertParams on a themed context. Its create() builds the dialog and applies those params to the
 * dialog's controller.
 */
package com.heytap.nearx.theme1.com.color.support.dialog.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import config.DialogConfig;
import res.AttrRes;
import res.StyleRes;

public class NearSimpleAlertDialog extends AppCompatDialog {

    public static final int[] ATTRS = {0, 1};
    public AlertController controller;

    /**
     * The boolean is never read. i2 selects the controller kind through createController, which
     * subclasses override.
     */
    protected NearSimpleAlertDialog(Context context, int i, boolean z, int i2) {
        super(context, resolveDialogTheme(context, i));
        createController(i2);
    }

    /**
     * Example: 0 falls through to the lookup of the dialogTheme attribute in the context theme and
     * returns the resource that attribute points to.
     */
    protected static int resolveDialogTheme(Context context, int i) {
        // Values at or above 0x01000000 are already style resource ids
        if (i >= 0x1000000) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrRes.dialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * A positive value builds a controller with that value and lets outside touches cancel the
     * dialog. Zero or a negative value uses the plain controller and keeps the dialog open on
     * outside touches.
     */
    void createController(int i) {
        if (i > 0) {
            this.controller = new AlertController(getContext(), this, getWindow(), i);
            setCanceledOnTouchOutside(true);
        } else {
            this.controller = new AlertController(getContext(), this, getWindow());
            setCanceledOnTouchOutside(false);
        }
        getWindow().setWindowAnimations(StyleRes.dialogAnimation);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Content is installed only here, so views and buttons have to reach the controller before
        // onCreate runs.
        this.controller.installContent();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The controller gets the first chance at the key, and Dialog's default handling runs only
        // when the controller does not consume it.
        if (this.controller.onKeyDown(i, keyEvent)) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (this.controller.onKeyUp(i, keyEvent)) {
            return true;
        }
        return super.onKeyUp(i, keyEvent);
    }

    public void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.controller.setButton(i, charSequence, onClickListener, null);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        // The title is set on the dialog window and also on the controller's own layout.
        this.controller.setTitle(charSequence);
    }

    public void setView(View view) {
        this.controller.setView(view);
    }

    public static class Builder {
        /**
         * Passed to the dialog as the controller selector, so the default of 0 yields the plain
         * controller.
         */
        protected int theme = 0;
        protected final AlertController.AlertParams params;
        protected int themeResId;

        public Builder(Context context, int i) {
            // The params context wraps the resolved theme, so text that the setters below look up
            // comes from that themed context.
            this.params = new AlertController.AlertParams(new ContextThemeWrapper(context, NearSimpleAlertDialog.resolveDialogTheme(context, i)));
            this.themeResId = i;
        }

        public NearSimpleAlertDialog create() {
            // this.theme, not themeResId, chooses the controller. The params are applied only
            // after construction, once the controller exists.
            NearSimpleAlertDialog nearSimpleAlertDialog = new NearSimpleAlertDialog(this.params.context, this.themeResId, false, this.theme);
            this.params.apply(nearSimpleAlertDialog.controller);
            nearSimpleAlertDialog.setCancelable(this.params.cancelable);
            nearSimpleAlertDialog.setOnCancelListener(this.params.onCancelListener);
            nearSimpleAlertDialog.setOnDismissListener(this.params.onDismissListener);
            DialogInterface.OnKeyListener onKeyListener = this.params.onKeyListener;
            // A null key listener is skipped rather than set.
            if (onKeyListener != null) {
                nearSimpleAlertDialog.setOnKeyListener(onKeyListener);
            }
            return nearSimpleAlertDialog;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            // Besides storing the value for create(), this also hands it to
            // DialogConfig.applyTheme.
            DialogConfig.applyTheme(theme);
            return this;
        }

        public Builder setMessage(int i) {
            AlertController.AlertParams alertParams = this.params;
            // Resource ids are turned into text immediately, using the themed context.
            alertParams.message = alertParams.context.getText(i);
            return this;
        }

        public Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
            AlertController.AlertParams alertParams = this.params;
            alertParams.positiveButtonText = alertParams.context.getText(i);
            alertParams.positiveButtonListener = onClickListener;
            return this;
        }

        public Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
            AlertController.AlertParams alertParams = this.params;
            alertParams.negativeButtonText = alertParams.context.getText(i);
            alertParams.negativeButtonListener = onClickListener;
            return this;
        }
    }
}
