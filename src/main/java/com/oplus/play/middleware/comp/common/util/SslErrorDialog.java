/*
 * Shows two kinds of dialog. showConfirmDialog builds a cancelable dialog from string resources
 * through DialogHelper2, whose single confirm button runs the caller's listener and then
 * dismisses. showSslErrorDialog turns the wrapper's primary error code into an English message.
 * The continue button calls wrapper.proceed, while the cancel button and a back-key release call
 * wrapper.cancel.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import app.resid.StyleIds;

import com.dalreren.perftest.trace.TraceWeaver;

import dialog.DialogHelper2;
import id.StringRes;

public class SslErrorDialog {
    /**
     * Calls the listener, if there is one, passing 0 as which whatever button was pressed, then
     * dismisses in every case, so a null listener still closes the dialog.
     */
    private static void runClickAndDismiss(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {

        if (listener != null) {
            listener.onClick(dialog, 0);
        }
        dialog.dismiss();
    }

    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        TraceWeaver.i(119331);
        // The dialog is built through a proxy and shown at once. Its one ButtonConfig wraps the
        // caller's listener in runClickAndDismiss.
        DialogHelper2.INSTANCE.newCancelableBuilder(
                        context,
                        context.getResources().getString(StringRes.dialogTitle),
                        context.getResources().getString(StringRes.dialogMessage),
                        1,
                        null,
                        new DialogHelper2.ButtonConfig(context.getResources().getString(StringRes.dialogConfirm),
                                (dialog, which) -> runClickAndDismiss(listener, dialog, which)),
                        null,
                        StyleIds.styleTitle,
                        true)
                .buildProxy()
                .show();
        TraceWeaver.o(119331);
    }

    public static void showSslErrorDialog(Context mContext, final SslErrorWrapper wrapper) {
        TraceWeaver.i(119322);
        AlertDialog.Builder bd = new AlertDialog.Builder(mContext);
        // Fallback text for codes outside 0 to 4. For example, code 7 leaves this message in
        // place.
        String mError = "A generic error occurred";
        // The message depends only on the primary error code. With code 2 the final text reads
        // "The certificate Hostname mismatch. Do you want to continue anyway?".
        switch (wrapper.getPrimaryError()) {
            case 0:
                mError = "The certificate is not yet valid.";
                break;
            case 1:
                mError = "The certificate has expired.";
                break;
            case 2:
                mError = "The certificate Hostname mismatch.";
                break;
            case 3:
                mError = "The certificate authority is not trusted.";
                break;
            case 4:
                mError = "The date of the certificate is invalid";
                break;
        }
        String message = mError + " Do you want to continue anyway?";

        bd.setTitle("SSL Certificate Error");
        bd.setMessage(message);
        // The continue button only calls proceed. AlertDialog closes itself after a positive or
        // negative button click, so no dismiss is needed in these handlers.
        bd.setPositiveButton("continue",new DialogInterface.OnClickListener() {
            {
                TraceWeaver.i(119235);
                TraceWeaver.o(119235);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                TraceWeaver.i(119241);
                wrapper.proceed();
                TraceWeaver.o(119241);
            }
        });
        bd.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
            {
                TraceWeaver.i(119266);
                TraceWeaver.o(119266);
            }
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TraceWeaver.i(119271);
                wrapper.cancel();
                TraceWeaver.o(119271);
            }
        });
        bd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            {
                TraceWeaver.i(119290);
                TraceWeaver.o(119290);
            }

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                TraceWeaver.i(119296);
                // onKey is called for both key down and key up. Acting only on the back key's
                // ACTION_UP gives one cancel per press, and returning false for every other key
                // keeps the default handling.
                if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                    TraceWeaver.o(119296);
                    return false;
                }
                // Returning true consumes the back event, so the dialog's own back handling does
                // not run. That is why dismiss is called here by hand.
                wrapper.cancel();
                dialog.dismiss();
                TraceWeaver.o(119296);
                return true;
            }
        });
        bd.create().show();
        TraceWeaver.o(119322);
    }
}
