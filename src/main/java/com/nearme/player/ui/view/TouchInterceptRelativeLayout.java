package com.nearme.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The bottom bar of the full-screen controls: touches on it that no child takes stop here, so they
 * don't reach the player below (where a tap shows or hides the controls).
 */
public class TouchInterceptRelativeLayout extends RelativeLayout {

    public TouchInterceptRelativeLayout(Context context) {
        super(context);
    }

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
