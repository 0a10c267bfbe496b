/*
 * Non-cancelable alert dialog that shows the force-offline layout centred on a transparent window
 * background; onCreate sets the content through initView and then turns off cancelling.
 */
package com.nearme.play.feature.forceoffline;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;

import com.nearme.play.app_common.R;
import com.nearme.play.window.QgAlertDialog;
import com.dalreren.perftest.trace.TraceWeaver;

public class ForceOfflineDialog extends QgAlertDialog {
    /**
     * Passes null to the parent constructor and is protected, so only subclasses or same-package
     * code can create it.
     */
    protected ForceOfflineDialog() {
        super(null);
    }

    @SuppressLint("InflateParams")
    private void initView() {
        TraceWeaver.i(120196);
        setContentView(R.layout.dialog_force_offline);
        // The window can be null, so the background and gravity changes are applied only when one
        // exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.CENTER);
        }
        TraceWeaver.o(120196);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(120195);
        super.onCreate(savedInstanceState);
        initView();
        // Set after the layout so that back presses do not dismiss the dialog.
        this.setCancelable(false);
        TraceWeaver.o(120195);
    }
}
