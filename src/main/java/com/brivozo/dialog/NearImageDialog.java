/*
 * A dialog that, once the base onCreate has run, treats its controller as an
 * ImageDialogController. It then builds the header, body and footer, in that order.
 */
package com.brivozo.dialog;

import android.os.Bundle;

import com.heytap.nearx.theme1.com.color.support.dialog.app.NearSimpleAlertDialog;

import controller.ImageDialogController;

public class NearImageDialog extends NearSimpleAlertDialog {

    protected NearImageDialog() {
        super(null, 0, false, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the controller is of any other type.
        ImageDialogController controller  = (ImageDialogController) this.controller;
        controller.setupHeader();
        controller.setupBody();
        controller.setupFooter();
    }
}
