/*
 * Image view whose picture is clipped to a hexagon standing on a tip, with the width set to √3/2
 * of the height.
 */
package com.nearme.play.uiwidget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

public class HexagonImageView extends ShapeImageView {

    public HexagonImageView(Context context) {
        super(context);
        TraceWeaver.i(106426);
        TraceWeaver.o(106426);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(106427);
        TraceWeaver.o(106427);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(106428);
        TraceWeaver.o(106428);
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth) {
        TraceWeaver.i(106429);
        // Insets the top and bottom tips so the stroke stays inside the view; horizontalGap is how
        // far each slanted edge drops across half the inner width at 30 degrees.
        int verticalGap = (int) ((2 * strokeWidth) * Math.sqrt(3) / 3);
        float horizontalGap = (float) ((width - 2 * strokeWidth) / 2 * Math.tan(Math.toRadians(30)));
        Path path = new Path();
        // The vertices run top tip, upper left, lower left, bottom tip, lower right, upper right;
        // with width 86, height 100 and no stroke they are (43,0), (0,24.8), (0,75.2), (43,100),
        // (86,75.2), (86,24.8).
        path.moveTo(width / 2, verticalGap);
        path.lineTo(strokeWidth, verticalGap + horizontalGap);
        path.lineTo(strokeWidth, height - verticalGap - horizontalGap);
        path.lineTo(width / 2, height - verticalGap);
        path.lineTo(width - strokeWidth, height - verticalGap - horizontalGap);
        path.lineTo(width - strokeWidth, verticalGap + horizontalGap);
        path.close();
        canvas.drawPath(path, paint);
        TraceWeaver.o(106429);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(106431);
        // This is the width over height of a regular hexagon standing on a tip; a view 100 px tall
        // measures 86 px wide after truncation.
        float sqrt = (float) (Math.sqrt(3) / 2);
        TraceWeaver.o(106431);
        return sqrt;
    }

}
