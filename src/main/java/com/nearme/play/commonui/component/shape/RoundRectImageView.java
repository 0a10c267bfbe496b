/*
 * Supplies a view shape made of a circle plus a rounded rectangle with fixed 46-pixel corners,
 * both drawn with the same paint, so the parent view's stroke and image mask cover their union;
 * the view keeps its normally measured size.
 */
package com.nearme.play.commonui.component.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

public class RoundRectImageView extends ShapeImageView {
    @Override
    protected void drawShape(Canvas canvas, Paint paint, int measuredWidth, int measuredHeight, float halfStrokeWidth) {
        TraceWeaver.i(3549);
        int centWidth = measuredWidth / 2;
        int centHeight = measuredHeight / 2;
        // For 200x100 with inset 2, the circle is centred at (100,50) with radius 48 and the
        // rectangle spans (2,2) to (198,98).
        canvas.drawCircle(centWidth, centHeight, Math.min(centWidth, centHeight) - halfStrokeWidth, paint);
        RectF rectF = new RectF(halfStrokeWidth, halfStrokeWidth, measuredWidth - halfStrokeWidth, measuredHeight - halfStrokeWidth);
        canvas.drawRoundRect(rectF, 46, 46, paint);
        TraceWeaver.o(3549);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(3558);
        TraceWeaver.o(3558);
        // A negative ratio makes onMeasure skip its width override.
        return -1;
    }

    public RoundRectImageView(Context context) {
        super(context);
        TraceWeaver.i(3530);
        TraceWeaver.o(3530);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(3533);
        TraceWeaver.o(3533);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(3541);
        TraceWeaver.o(3541);
    }
}
