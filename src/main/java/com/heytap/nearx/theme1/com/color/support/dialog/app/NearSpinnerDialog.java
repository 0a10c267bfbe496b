/*
 * Base class for spinner dialogs. It always uses a SpinnerController and tracks whether the dialog
 * is showing between onStart and onStop. It also buffers max, progress and message set early, so
 * that onCreate can replay them through the subclass hooks before the content is installed.
 */
package com.heytap.nearx.theme1.com.color.support.dialog.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import res.StyleRes;
import spinner.SpinnerController;

public class NearSpinnerDialog extends NearSimpleAlertDialog {
    protected View contentView;
    protected boolean showing;
    protected int max;
    protected int progress;
    protected TextView messageView;
    protected CharSequence message;

    @Override
    void createController(int i) {
        // The selector value is ignored, and outside touches never cancel this dialog.
        this.controller = new SpinnerController(getContext(), this, getWindow());
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(StyleRes.dialogAnimation);
    }


    /**
     * Empty hooks for subclasses to fill. onCreate calls them only with buffered values above
     * zero.
     */
    public void setMax(int i) {
    }

    public void setProgress(int i) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // A buffered 0 is not replayed, because it cannot be told apart from the field's default.
        int i = this.max;
        if (i > 0) {
            setMax(i);
        }
        int i2 = this.progress;
        if (i2 > 0) {
            setProgress(i2);
        }
        CharSequence charSequence = this.message;
        if (charSequence != null) {
            setMessage(charSequence);
        }
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.showing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.showing = false;
    }

    public void setMessage(CharSequence charSequence) {
        if (this.contentView != null) {
            // Without contentView, the text is kept in message for onCreate to replay.
            this.messageView.setText(charSequence);
        } else {
            this.message = charSequence;
        }
    }

    protected NearSpinnerDialog() {
        // Theme 0 falls through to the attribute lookup in resolveDialogTheme, and selector 0 is
        // ignored by the createController override above.
        super(null, 0, false, 0);
    }
}
