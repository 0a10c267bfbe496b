// Stands in for the vendor UI library's COUIAlertDialogMaxLinearLayout (com.garberex.appcompat), which no
// registry serves: the alert dialog's panel, a plain LinearLayout (callers only set its background).
package com.garberex.appcompat.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIAlertDialogMaxLinearLayout extends LinearLayout {
    public COUIAlertDialogMaxLinearLayout(Context context) {
        super(context);
    }

    public COUIAlertDialogMaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
