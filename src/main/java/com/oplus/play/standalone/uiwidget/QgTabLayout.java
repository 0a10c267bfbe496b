package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.tablayout.COUITabLayout;

/**
 * The app's tab layout: a COUITabLayout that the tab layouts with icons and badges extend.
 */
public class QgTabLayout extends COUITabLayout {
    public QgTabLayout(Context context) {
        super(context);
    }

    public QgTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QgTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
