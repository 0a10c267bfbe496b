package com.oplus.play.middleware.comp.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import res.R;

import dialog.DialogHelper2;

/**
 * The dialog that tells why the app asks for location before the system permission request:
 * confirm hands on to the caller's listener (which makes the request), cancel only closes it.
 */
public class CipherSpec {

    public static Dialog showLocationDialog(Activity activity, DialogInterface.OnClickListener onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return DialogHelper2.INSTANCE.createDialogWithButtons(activity,
                activity.getString(R.string.location_dialog_tip_title),
                activity.getString(R.string.location_dialog_tip_content),
                new DialogHelper2.ButtonConfig(activity.getString(R.string.common_text_confirm1), (dialog, which) -> {
                    dialog.dismiss();
                    onConfirm.onClick(dialog, which);
                }),
                new DialogHelper2.ButtonConfig(activity.getString(R.string.common_text_cancel), (dialog, which) -> dialog.dismiss()),
                style.DialogConstants.STYLE_DEFAULT, true);
    }
}
