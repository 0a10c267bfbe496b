/*
 * Image view whose picture is clipped to a circle, with the view kept square by its 1:1 aspect
 * ratio.
 */
package com.nearme.play.uiwidget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dalreren.perftest.trace.TraceWeaver;

public class CircleImageView extends ShapeImageView{

    public CircleImageView(Context context) {
        super(context);
        TraceWeaver.i(106405);
        TraceWeaver.o(106405);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(106407);
        TraceWeaver.o(106407);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(106410);
        TraceWeaver.o(106410);
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float strokeWidth) {
        TraceWeaver.i(106413);
        // The radius is taken from the width alone, which relies on the square size; with width
        // 100, the outline pass (inset 2 for a stroke of width 4) spans radius 46 to 50, and the
        // mask pass (inset 4) fills up to radius 46.
        int h = width / 2;
        int v = height / 2;
        canvas.drawCircle(h, v, h - strokeWidth, paint);
        TraceWeaver.o(106413);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(106415);
        TraceWeaver.o(106415);
        return 1f;
    }
}
