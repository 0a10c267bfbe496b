/*
 * Gives the shape image view a hexagon with points at the top and bottom: the width is √3/2 of the
 * height, and drawShape traces the six corners, inset by the stroke width it is given, into one
 * closed path.
 */
package com.oplus.play.standalone.uiwidget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

public class HexagonImageView extends ShapeImageView {
    public HexagonImageView(Context context) {
        super(context);
        TraceWeaver.i(102468);
        TraceWeaver.o(102468);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(102472);
        TraceWeaver.o(102472);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(102477);
        TraceWeaver.o(102477);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(102489);
        float sqrt = (float) (Math.sqrt(3.0d) / 2.0d);
        TraceWeaver.o(102489);
        return sqrt;
    }

    @Override
    protected void drawShape(Canvas canvas, Paint bitmapPaint, int width, int height, float strokeWidth) {
        TraceWeaver.i(102482);
        float doubleStroke = strokeWidth * 2.0f;
        // Vertical inset of the top and bottom points, 2s/√3 truncated to whole pixels, which is
        // the vertical shift that moves a 60-degree point inward by s.
        int sqrt = (int) (doubleStroke * Math.sqrt(3.0d) / 3.0d);
        // Rise from a point to the side corners: half the inner width times tan 30°. At height 200
        // with no stroke the width is 173 and the rise is 86.5 × 0.577 ≈ 49.9, so after the top
        // point (86, 0) the path goes to (0, 49.9), (0, 150.1), (86, 200), (173, 150.1) and (173,
        // 49.9).
        float tan = (float) ((((float) width) - doubleStroke) / 2.0f * Math.tan(Math.toRadians(30.0d)));
        Path path = new Path();
        path.moveTo((float) (width / 2), (float) sqrt);
        path.lineTo(strokeWidth, ((float) sqrt) + tan);
        path.lineTo(strokeWidth, ((float) height) - tan - ((float) sqrt));
        path.lineTo((float) (width / 2), (float) (height - sqrt));
        path.lineTo(((float) width) - strokeWidth, ((float) height) - tan - ((float) sqrt));
        path.lineTo(((float) width) - strokeWidth, ((float) sqrt) + tan);
        path.close();
        canvas.drawPath(path, bitmapPaint);
        TraceWeaver.o(102482);
    }
}
