/*
 * Clips an AppCompatImageView to a rounded rectangle whose four corner radii come from styled
 * attributes. The constructors pass the attributes to init, which resolves each corner's radius.
 * onLayout caches the laid-out size, and onDraw builds the outline from those cached values and
 * clips the canvas before the image is drawn. Because viewHeight stays 0 until onLayout runs, no
 * clipping happens before the first layout.
 */
package com.oplus.play.feature.im.internel.message.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.trace.TraceWeaver;

import res.RoundAngleAttrs;

/**
 * 圆角 imageView
 */
public class CustomRoundAngleImageView extends androidx.appcompat.widget.AppCompatImageView
{
    /**
     * Fallback radius in pixels, used for any corner whose own attribute is missing or zero.
     */
    private int defaultRadius;

    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    private final int flags = 0;
    /**
     * Cached by onLayout and read by onDraw; both stay 0 until the first layout.
     */
    float viewWidth ;
    float viewHeight;

    public CustomRoundAngleImageView(Context context )
    {
        this(context,null);
        TraceWeaver.i(96051);
        init(context, null);
        TraceWeaver.o(96051);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        TraceWeaver.i(96058);
        init(context, attrs);
        TraceWeaver.o(96058);
    }



    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        TraceWeaver.i(96063);
        init(context, attrs);
        TraceWeaver.o(96063);
    }

    private void init(Context context, AttributeSet attrs)
    {
        TraceWeaver.i(96068);
        TypedArray ta = context.obtainStyledAttributes(attrs, RoundAngleAttrs.ATTRS);
        defaultRadius = ta.getDimensionPixelOffset(RoundAngleAttrs.RADIUS, 0);
        topLeftRadius = ta.getDimensionPixelOffset(RoundAngleAttrs.TOP_LEFT_RADIUS, 0);
        topRightRadius = ta.getDimensionPixelOffset(RoundAngleAttrs.TOP_RIGHT_RADIUS, 0);
        bottomRightRadius = ta.getDimensionPixelOffset(RoundAngleAttrs.BOTTOM_RIGHT_RADIUS, 0);
        bottomLeftRadius = ta.getDimensionPixelOffset(RoundAngleAttrs.BOTTOM_LEFT_RADIUS, 0);

        // A corner value of 0 counts as unset, so an explicit zero cannot override a nonzero
        // default. For example, radius 8px with topRightRadius 4px gives corners 8, 4, 8, 8.
        if (topLeftRadius == 0)
        {
            topLeftRadius = defaultRadius;
        }
        if (topRightRadius == 0)
        {
            topRightRadius = defaultRadius;
        }
        if (bottomRightRadius == 0)
        {
            bottomRightRadius = defaultRadius;
        }
        if (bottomLeftRadius == 0)
        {
            bottomLeftRadius = defaultRadius;
        }
        // Every value is read before recycling, because the TypedArray must not be used
        // afterwards.
        ta.recycle();
        TraceWeaver.o(96068);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TraceWeaver.i(96077);
        super.onLayout(changed, left, top, right, bottom);
        //ImageView在onLayout()方法里在做View的布局
        viewWidth = CustomRoundAngleImageView.this.getWidth();
        viewHeight = CustomRoundAngleImageView.this.getHeight();
        TraceWeaver.o(96077);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        TraceWeaver.i(96082);
        // w and h are the smallest size that fits both corners on each side. For example, left
        // radii 10/20 and right radii 10/20 give w=40; a 40x30 view with h=30 passes the width
        // check but fails the strict height check, so it is drawn unclipped.
        int w = Math.max(topLeftRadius,  bottomLeftRadius) +  Math.max(topRightRadius, bottomRightRadius);
        int h = Math.max(topLeftRadius,  topRightRadius) +  Math.max(bottomLeftRadius, bottomRightRadius);
        if (viewWidth >= w && viewHeight > h) {
            // The path runs clockwise from the top-left corner. Each quadTo uses the true corner
            // as its control point, which gives a curve that only approximates a circular arc.
            Path path = new Path();
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth , 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight- bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            // The clip is applied before super.onDraw, so the image is painted only inside the
            // rounded outline.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        TraceWeaver.o(96082);
    }


}
