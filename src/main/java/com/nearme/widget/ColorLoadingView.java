/*
 * Extends the library's circular progress bar so that its progress paint takes the
 * loading_view_default color as soon as it is built. Every constructor chains to the
 * three-argument one, which applies that color through setPaintColor.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brivozo.widget.NearCircleProgressBar;
import com.nearme.play.R;

import java.lang.reflect.Field;

public class ColorLoadingView extends NearCircleProgressBar {
    public ColorLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor reaches this call, so each instance starts with the default color.
        setPaintColorToDefualt();
    }

    public void setPaintColorToDefualt() {
        int defaultColor = getResources().getColor(R.color.loading_view_default);
        setPaintColor(defaultColor);
    }

    public ColorLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorLoadingView(Context context) {
        this(context, null);
    }


    /**
     * Sets the color of the superclass's "mProgressPaint" paint through reflection. On any exception
     * the trace is printed and the color is left unchanged.
     */
    public void setPaintColor(int color) {
        try {
            Class<NearCircleProgressBar> cls = NearCircleProgressBar.class;
            Field paintCircleField = cls.getDeclaredField("mProgressPaint");
            paintCircleField.setAccessible(true);
            Paint p = (Paint) paintCircleField.get(this);
            p.setColor(color);
            // Only this Field object's flag is reset; each call looks the field up again.
            paintCircleField.setAccessible(false);
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
