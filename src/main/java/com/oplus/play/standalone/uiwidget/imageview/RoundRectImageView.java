/*
 * Gives the shape image view a rounded rectangle whose corner radius is read once from the layout
 * attributes. A negative ratio leaves the measured size from the base class untouched, so the view
 * keeps whatever size its layout gives it.
 */
package com.oplus.play.standalone.uiwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

import res.TopicSharedTransition;

public class RoundRectImageView extends ShapeImageView {
    /**
     * Corner radius in pixels, used for both axes; with no setter, it keeps the value read in the
     * constructor.
     */
    private int cornerRadius;

    public RoundRectImageView(Context context) {
        this(context, null);
        TraceWeaver.i(102520);
        TraceWeaver.o(102520);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(102524);
        TraceWeaver.o(102524);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(102528);
        this.cornerRadius = 0;
        TypedArray ta = context.obtainStyledAttributes(attrs, TopicSharedTransition.ROUND_RECT_IMAGE_VIEW_ATTRS, defStyleAttr, 0);
        if (ta != null) {
            try {
                // The default of 12 is in pixels, not dp, because getDimensionPixelSize returns
                // its default unchanged.
                this.cornerRadius = ta.getDimensionPixelSize(TopicSharedTransition.ROUND_RECT_IMAGE_VIEW_CORNER_RADIUS, 12);
            } catch (Throwable e) {
                ta.recycle();
                TraceWeaver.o(102528);
                throw e;
            }
            ta.recycle();
        }
        TraceWeaver.o(102528);
    }

    @Override
    protected void drawShape(Canvas canvas, Paint bitmapPaint, int width, int height, float strokeWidth) {
        TraceWeaver.i(102537);
        // The rounded rectangle is inset by strokeWidth, as the other shapes are, so the stroke
        // stays inside the view and the image inside the stroke.
        canvas.drawRoundRect(new RectF(strokeWidth, strokeWidth, ((float) width) - strokeWidth, ((float) height) - strokeWidth), (float) this.cornerRadius, (float) this.cornerRadius, bitmapPaint);
        TraceWeaver.o(102537);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(102540);
        TraceWeaver.o(102540);
        return -1.0f;
    }
}
