/*
 * An image button whose constructors all lead to the three-argument one. After the AppCompat
 * constructor finishes, that constructor passes the view, its attributes and the default style
 * attribute to ViewStyleHelper.
 */
package com.brivozo.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import util.ViewStyleHelper;

public class NearImageButton extends AppCompatImageButton {

    public NearImageButton(Context context) {
        this(context, null);
    }

    public NearImageButton(Context context,
                           AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public NearImageButton(Context context,
                           AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr);
        // Runs only after the superclass constructor has finished its own attribute handling.
        ViewStyleHelper.applyStyle(this, context, attrs, defStyleAttr);
    }
}
