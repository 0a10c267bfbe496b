/*
 * Image view whose picture is clipped to a rounded rectangle, with the corner radius read from
 * XML. Its negative aspect ratio tells ShapeImageView to keep the measured size, so any width and
 * height are allowed.
 */
package com.nearme.play.uiwidget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.nearme.play.uiwidget.R;
import com.dalreren.perftest.trace.TraceWeaver;

public class RoundRectImageView extends ShapeImageView {
    private static final int DEFAULT_RADIUS = 12;
    private int mRadius;

    public RoundRectImageView(Context context) {
        this(context, null);
        TraceWeaver.i(106441);
        TraceWeaver.o(106441);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        TraceWeaver.i(106444);
        TraceWeaver.o(106444);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(106447);
        // The radius stays 0 only if no TypedArray comes back; otherwise it is read as a pixel
        // size, and DEFAULT_RADIUS is taken as 12 px with no dp conversion.
        mRadius = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectImageView, defStyleAttr, 0);
        if (typedArray != null) {
            try {
                mRadius = typedArray.getDimensionPixelSize(R.styleable.RoundRectImageView_qg_radius, DEFAULT_RADIUS);
            } catch (Throwable e) {
                typedArray.recycle();
                TraceWeaver.o(106447);
                throw e;
            }
            typedArray.recycle();
        }
        TraceWeaver.o(106447);
    }

    @Override
    protected void drawShape(Canvas canvas, Paint mainPaint, int width, int height, float strokeWidth) {
        TraceWeaver.i(106452);
        // The rect is inset by strokeWidth, so the stroke stays inside the view and the image
        // inside the stroke.
        RectF rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        // The outline pass and the mask pass both use this corner radius, although their rects are
        // inset by different amounts.
        canvas.drawRoundRect(rectF, mRadius, mRadius, mainPaint);
        TraceWeaver.o(106452);
    }

    @Override
    protected float getXDivideYRatio() {
        TraceWeaver.i(106455);
        TraceWeaver.o(106455);
        // Any negative value skips the aspect-ratio override in ShapeImageView.onMeasure.
        return -1.0f;
    }
}
