/*
 * Draws an image clipped to a circle by supplying the circular outline that the parent view uses
 * for both its stroke ring and its image mask, and by forcing the width to equal the height.
 */
package com.nearme.play.commonui.component.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

public class CircleImageView extends ShapeImageView {
    @Override
    protected void drawShape(Canvas canvas, Paint paint, int measuredWidth, int measuredHeight, float halfStrokeWidth) {
        TraceWeaver.i(3363);
        int centWidth = measuredWidth / 2;
        int centHeight = measuredHeight / 2;
        // The radius comes from the width alone, so the view is assumed to be square; for 100x100
        // with halfStrokeWidth 2 the circle is centred at (50,50) with radius 48.
        canvas.drawCircle(centWidth, centHeight, centWidth - halfStrokeWidth, paint);
        TraceWeaver.o(3363);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(3367);
        TraceWeaver.o(3367);
        return 1;
    }

    public CircleImageView(Context context) {
        super(context);
        TraceWeaver.i(3353);
        TraceWeaver.o(3353);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(3356);
        TraceWeaver.o(3356);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(3360);
        TraceWeaver.o(3360);
    }
}
