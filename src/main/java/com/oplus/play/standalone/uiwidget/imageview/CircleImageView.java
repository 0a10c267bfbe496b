/*
 * Gives the shape image view a circle: a ratio of 1 makes the width equal the height, and
 * drawShape draws a circle centred in the view.
 */
package com.oplus.play.standalone.uiwidget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

public class CircleImageView extends ShapeImageView {
    public CircleImageView(Context context) {
        super(context);
        TraceWeaver.i(102432);
        TraceWeaver.o(102432);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(102435);
        TraceWeaver.o(102435);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(102438);
        TraceWeaver.o(102438);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(102448);
        TraceWeaver.o(102448);
        return 1.0f;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint bitmapPaint, int width, int height, float strokeWidth) {
        TraceWeaver.i(102442);
        // The radius is half the width less the inset. For the outline the inset is half the
        // stroke width, and for the image it is the full width: with width 100 and stroke 4, the
        // outline is centred on radius 48 and covers 46 to 50, and the image fills radius 46.
        canvas.drawCircle((float) (width / 2), (float) (height / 2), ((float) (width / 2)) - strokeWidth, bitmapPaint);
        TraceWeaver.o(102442);
    }
}
