// Stands in for the vendor UI library's COUIAlertDialogMaxLinearLayout (com.garberex.appcompat), which no
// registry serves: the alert dialog's panel, AppCompat's alert dialog panel (callers only set its
// background). It is the root of layout/coui_alert_dialog, the dialog the COUIAlertDialog themes give.
package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AlertDialogLayout;

public class COUIAlertDialogMaxLinearLayout extends AlertDialogLayout {
    public COUIAlertDialogMaxLinearLayout(Context context) {
        super(context);
    }

    public COUIAlertDialogMaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
