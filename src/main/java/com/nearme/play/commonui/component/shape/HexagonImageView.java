/*
 * Draws an image clipped to a hexagon with one vertex at the top and one at the bottom. It
 * supplies the outline that the parent view strokes and masks with, and a width-to-height ratio of
 * sqrt(3)/2, so onMeasure makes a 100-pixel-tall view 86 pixels wide.
 */
package com.nearme.play.commonui.component.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

public class HexagonImageView extends ShapeImageView {
    @Override
    protected void drawShape(Canvas canvas, Paint paint, int measuredWidth, int measuredHeight, float halfStrokeWidth) {
        TraceWeaver.i(3394);
        float doubleStrokeWidth = halfStrokeWidth * 2;
        // The top and bottom vertices are pulled in by this amount, which is derived from the
        // inset; an inset of 2 gives doubleStrokeWidth 4 and height (int) 2.31 = 2.
        int height = (int) (doubleStrokeWidth * Math.sqrt(3) / 3);
        double alpha = Math.toRadians(30D);
        // This is the rise of each slanted edge over half the inner width at 30 degrees; for width
        // 86 and inset 2 it is 41 * tan 30° ≈ 23.67, which gives vertices (43,2), (2,25.67),
        // (2,74.33), (43,98), (84,74.33) and (84,25.67) for height 100.
        float verticalDiff = (float) (((measuredWidth - doubleStrokeWidth) / 2) * Math.tan(alpha));
        Path path = new Path();
        path.moveTo(measuredWidth / 2, height);
        path.lineTo(halfStrokeWidth, height + verticalDiff);
        path.lineTo(halfStrokeWidth, measuredHeight - verticalDiff - height);
        path.lineTo(measuredWidth / 2, measuredHeight - height);
        path.lineTo(measuredWidth - halfStrokeWidth, measuredHeight - verticalDiff - height);
        path.lineTo(measuredWidth - halfStrokeWidth, height + verticalDiff);
        path.close();
        canvas.drawPath(path, paint);
        TraceWeaver.o(3394);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(3401);
        float ratio = (float) (Math.sqrt(3) / 2);
        TraceWeaver.o(3401);
        return ratio;
    }

    public HexagonImageView(Context context) {
        super(context);
        TraceWeaver.i(3379);
        TraceWeaver.o(3379);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(3386);
        TraceWeaver.o(3386);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(3391);
        TraceWeaver.o(3391);
    }
}
