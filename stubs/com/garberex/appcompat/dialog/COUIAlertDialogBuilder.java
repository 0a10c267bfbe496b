// Stands in for the vendor UI library's COUIAlertDialogBuilder (com.garberex.appcompat), which no
// registry serves: AppCompat's AlertDialog.Builder with the library's extra calls under their
// short names: W/Y(text, listener, emphasised) set the positive button (setPositiveButton with the
// emphasis flag under its long name; the negative and neutral buttons likewise); g0 sets the window
// gravity; setTouchOutsideEnabled whether a touch outside cancels the dialog; Y(), d0(), e0() and f0() (one call, named differently by library versions) update the
// shown dialog's window after show().
package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private int windowGravity = Gravity.CENTER;
    private AlertDialog dialog;
    private Boolean touchOutside;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public COUIAlertDialogBuilder W(CharSequence text, DialogInterface.OnClickListener listener, boolean emphasised) {
        setPositiveButton(text, listener);
        return this;
    }

    public COUIAlertDialogBuilder Y(CharSequence text, DialogInterface.OnClickListener listener, boolean emphasised) {
        return W(text, listener, emphasised);
    }

    public COUIAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener, boolean emphasised) {
        setPositiveButton(text, listener);
        return this;
    }

    public COUIAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener, boolean emphasised) {
        setNegativeButton(text, listener);
        return this;
    }

    public COUIAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener, boolean emphasised) {
        setNeutralButton(text, listener);
        return this;
    }

    public COUIAlertDialogBuilder setTouchOutsideEnabled(boolean enabled) {
        touchOutside = enabled;
        return this;
    }

    public COUIAlertDialogBuilder g0(int gravity) {
        windowGravity = gravity;
        return this;
    }

    @Override
    public AlertDialog create() {
        dialog = super.create();
        if (touchOutside != null) {
            dialog.setCanceledOnTouchOutside(touchOutside);
        }
        applyWindow();
        return dialog;
    }

    private void applyWindow() {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(windowGravity);
        }
    }

    public void Y() {
        applyWindow();
    }

    public void d0() {
        applyWindow();
    }

    public void e0() {
        applyWindow();
    }

    public void f0() {
        applyWindow();
    }
}
