package com.nearme.play.view.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A title-less dialog that drops in from the top of the screen (the caller places it there) and
 * goes when touched outside.
 */
public class UpSlideDialog extends Dialog {

    public UpSlideDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(android.R.style.Animation_Toast);
        }
    }
}
