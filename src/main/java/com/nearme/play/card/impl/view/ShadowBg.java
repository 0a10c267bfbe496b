/*
 * Draws a rounded-rectangle or circular background with a blurred drop shadow, built through the
 * nested Builder or the static setShadowBg helpers that also install it on a view. setBounds
 * insets the shape from the drawable bounds by the shadow radius and offsets, then marks the
 * cached path dirty. draw rebuilds the path when it is dirty, paints the shadow with a transparent
 * paint carrying a shadow layer, then paints the fill on top. The fill is a solid colour for a
 * one-element colour array and a horizontal gradient otherwise.
 */
package com.nearme.play.card.impl.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import shape.RoundRectPaths;

import com.dalreren.perftest.trace.TraceWeaver;

import dialog.ColorParser;

public class ShadowBg extends Drawable {

    /**
     * Shape codes; draw treats any value other than SHAPE_ROUND as a circle.
     */
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;

    private final int mShape;
    /**
     * One entry gives a solid fill and more entries give a left-to-right gradient; null leaves the
     * fill paint unchanged.
     */
    private final int[] mBgColor;
    private final int mShapeRadius;
    private final int mShadowRadius;
    private final int mOffsetX;
    private final int mOffsetY;
    private final int topOffset;
    private final int bottomOffset;
    private final Paint mShadowPaint;
    private final Paint mBgPaint;
    /**
     * Cached outline for the round shape, rebuilt from mRect when pathDirty is set.
     */
    private Path roundBgPath;

    /**
     * Stays null until setBounds runs, so draw relies on bounds being set first, as a View does
     * for its background.
     */
    private RectF mRect;

    private boolean pathDirty = true;

    /**
     * Private, so instances come only from Builder.builder(). The shadow paint's own colour is
     * transparent, so what it contributes is the shadow layer built from the blur radius, offsets
     * and shadow colour.
     */
    private ShadowBg(int shape, int[] bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY, int topOffset, int bottomOffset) {
        TraceWeaver.i(132864);
        pathDirty = true;
        mShape = shape;
        mBgColor = bgColor;
        mShapeRadius = shapeRadius;
        mShadowRadius = shadowRadius;
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mShadowPaint = new Paint();
        mShadowPaint.setColor(Color.TRANSPARENT);
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        mShadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
        roundBgPath = new Path();
        TraceWeaver.o(132864);
    }

    /**
     * Insets the shape by the shadow radius on every side so the blur fits inside the bounds, and
     * shifts it against the shadow offsets so the shifted shadow stays inside too. topOffset and
     * bottomOffset then move only the top and bottom edges. Example: bounds 0,0,200,100 with
     * shadow radius 18, offsetY 4 and no extra offsets give a rect of 18,14,182,78, and its
     * shadow, drawn 4 lower, spans 18 to 82 vertically.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        TraceWeaver.i(132865);
        super.setBounds(left, top, right, bottom);
        mRect = new RectF(left + mShadowRadius - mOffsetX,
                top + mShadowRadius - mOffsetY + topOffset,
                right - mShadowRadius - mOffsetX,
                bottom - mShadowRadius - mOffsetY + bottomOffset);
        pathDirty = true;
        TraceWeaver.o(132865);
    }

    /**
     * Passes the current path, rect and corner radius to RoundRectPaths and keeps whatever path it
     * returns.
     */
    private void calculatePath() {
        TraceWeaver.i(132866);
        roundBgPath = RoundRectPaths.buildRoundRectPath(roundBgPath, mRect, mShapeRadius);
        TraceWeaver.o(132866);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        TraceWeaver.i(132867);
        // The fill paint is set from mBgColor on every draw. A gradient runs from mRect's left
        // edge to its right edge at a fixed y, with null positions so colours are spaced evenly,
        // and CLAMP extends the end colours.
        if (mBgColor != null) {
            if (mBgColor.length == 1) {
                mBgPaint.setColor(mBgColor[0]);
            } else {
                mBgPaint.setShader(new LinearGradient(mRect.left, mRect.height() / 2f,
                        mRect.right, mRect.height() / 2f, mBgColor, null, Shader.TileMode.CLAMP));
            }
        }
        // The path is rebuilt lazily on the first draw after invalidateSelf or setBounds.
        if (pathDirty) {
            calculatePath();
            pathDirty = false;
        }
        // The round shape draws its shadow with drawRoundRect at the same corner radius as the
        // fill path, then draws the fill path over it.
        if (mShape == SHAPE_ROUND) {
            canvas.drawRoundRect(mRect, mShapeRadius, mShapeRadius, mShadowPaint);
            canvas.drawPath(roundBgPath, mBgPaint);
        } else {
            // The circle radius is half the shorter side of mRect, centred in it; a 164 by 64 rect
            // gives radius 32 at the rect centre.
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, mShadowPaint);
            canvas.drawCircle(mRect.centerX(), mRect.centerY(), Math.min(mRect.width(), mRect.height()) / 2, mBgPaint);
        }
        TraceWeaver.o(132867);
    }

    /**
     * Applied to the shadow paint alone; mBgPaint is not touched, and setColorFilter below works
     * the same way.
     */
    @Override
    public void setAlpha(int alpha) {
        TraceWeaver.i(132869);
        mShadowPaint.setAlpha(alpha);
        TraceWeaver.o(132869);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        TraceWeaver.i(132870);
        mShadowPaint.setColorFilter(colorFilter);
        TraceWeaver.o(132870);
    }

    /**
     * Always reports TRANSLUCENT, since draw paints only the shape and its shadow and leaves the
     * rest of the bounds untouched.
     */
    @Override
    public int getOpacity() {
        TraceWeaver.i(132871);
        TraceWeaver.o(132871);
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Switches the view to a software layer before installing the drawable, since
     * Paint.setShadowLayer on shapes other than text is drawn by software rendering. The other
     * overloads do the same after building a ShadowBg.
     */
    public static void setShadowBg(View v, Drawable bg) {
        TraceWeaver.i(132872);
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, bg);
        TraceWeaver.o(132872);
    }

    /**
     * Keeps the Builder's transparent fill, so only the shadow is visible.
     */
    public static void setShadowBg(View v, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        TraceWeaver.i(132873);
        ShadowBg mShadowBg = new Builder()
                .setShapeRadius(shapeRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .builder();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, mShadowBg);
        TraceWeaver.o(132873);
    }

    /**
     * Solid fill with extra top and bottom edge offsets; the shape stays round.
     */
    public static void setShadowBg(View v, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY, int topOffset, int bottomOffset) {
        TraceWeaver.i(132875);
        ShadowBg mShadowBg = new Builder()
                .setBgColor(bgColor)
                .setShapeRadius(shapeRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .setTopOffset(topOffset)
                .setBottomOffset(bottomOffset)
                .builder();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, mShadowBg);
        TraceWeaver.o(132875);
    }

    /**
     * Lets the caller pick the shape; any code other than SHAPE_ROUND draws a circle.
     */
    public static void setShadowBg(View v, int shape, int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        TraceWeaver.i(132876);
        ShadowBg mShadowBg = new Builder()
                .setShape(shape)
                .setBgColor(bgColor)
                .setShapeRadius(shapeRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .builder();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, mShadowBg);
        TraceWeaver.o(132876);
    }

    /**
     * Two or more colours give a horizontal gradient fill; a single entry gives a solid fill.
     */
    public static void setShadowBg(View v, int[] bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        TraceWeaver.i(132878);
        ShadowBg mShadowBg = new Builder()
                .setBgColor(bgColor)
                .setShapeRadius(shapeRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .builder();
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(v, mShadowBg);
        TraceWeaver.o(132878);
    }

    /**
     * Marks the path dirty before requesting a redraw, so the next draw rebuilds it from the
     * current mRect.
     */
    @Override
    public void invalidateSelf() {
        TraceWeaver.i(132868);
        pathDirty = true;
        super.invalidateSelf();
        TraceWeaver.o(132868);
    }

    /**
     * Defaults are a round shape, corner radius 12, shadow radius 18, no offsets, one transparent
     * fill colour and a shadow colour parsed from a hex string. Every value is passed unchanged to
     * the constructor and used directly as canvas units.
     */
    public static class Builder {
        private int mShape = SHAPE_ROUND;
        private int[] mBgColor;
        private int mShapeRadius = 12;
        private int mShadowColor = ColorParser.parseColor("#09000000");
        private int mShadowRadius = 18;
        private int mOffsetX = 0;
        private int mOffsetY = 0;
        private int topOffset;
        private int bottomOffset;

        public Builder() {
            TraceWeaver.i(132847);
            // A one-element array, so setBgColor(int) can write element 0 and give a solid fill.
            mBgColor = new int[1];
            mBgColor[0] = Color.TRANSPARENT;
            TraceWeaver.o(132847);
        }

        public Builder setShape(int mShape) {
            TraceWeaver.i(132850);
            this.mShape = mShape;
            TraceWeaver.o(132850);
            return this;
        }

        public Builder setShapeRadius(int mShapeRadius) {
            TraceWeaver.i(132852);
            this.mShapeRadius = mShapeRadius;
            TraceWeaver.o(132852);
            return this;
        }

        public Builder setShadowColor(int mShadowColor) {
            TraceWeaver.i(132854);
            this.mShadowColor = mShadowColor;
            TraceWeaver.o(132854);
            return this;
        }

        public Builder setShadowRadius(int mShadowRadius) {
            TraceWeaver.i(132855);
            this.mShadowRadius = mShadowRadius;
            TraceWeaver.o(132855);
            return this;
        }

        public Builder setOffsetX(int mOffsetX) {
            TraceWeaver.i(132857);
            this.mOffsetX = mOffsetX;
            TraceWeaver.o(132857);
            return this;
        }

        public Builder setOffsetY(int mOffsetY) {
            TraceWeaver.i(132858);
            this.mOffsetY = mOffsetY;
            TraceWeaver.o(132858);
            return this;
        }

        /**
         * Writes element 0 of whichever array the builder currently holds, including one passed
         * earlier to setBgColor(int[]).
         */
        public Builder setBgColor(int bgColor) {
            TraceWeaver.i(132859);
            this.mBgColor[0] = bgColor;
            TraceWeaver.o(132859);
            return this;
        }

        /**
         * Stores the caller's array reference itself.
         */
        public Builder setBgColor(int[] bgColor) {
            TraceWeaver.i(132860);
            this.mBgColor = bgColor;
            TraceWeaver.o(132860);
            return this;
        }

        public Builder setBottomOffset(int offset) {
            TraceWeaver.i(132861);
            this.bottomOffset = offset;
            TraceWeaver.o(132861);
            return this;
        }

        public Builder setTopOffset(int offset) {
            TraceWeaver.i(132862);
            this.topOffset = offset;
            TraceWeaver.o(132862);
            return this;
        }

        /**
         * Each call builds a new ShadowBg, but every one shares the builder's current colour
         * array.
         */
        public ShadowBg builder() {
            TraceWeaver.i(132863);
            ShadowBg mShadowBg = new ShadowBg(mShape, mBgColor, mShapeRadius, mShadowColor, mShadowRadius, mOffsetX, mOffsetY, topOffset, bottomOffset);
            TraceWeaver.o(132863);
            return mShadowBg;
        }
    }
}
