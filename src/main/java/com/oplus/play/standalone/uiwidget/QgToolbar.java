package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.toolbar.COUIToolbar;

/**
 * The app's toolbar: the UI library's toolbar, usable as a screen's support action bar.
 */
public class QgToolbar extends COUIToolbar {

    public QgToolbar(Context context) {
        super(context);
    }

    public QgToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
