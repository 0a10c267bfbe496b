/*
 * Paints a card background: a shadow pass first, then a flat or horizontally graded fill on top,
 * both shaped as a rounded rectangle or a circle. setBounds turns the given rectangle into a
 * smaller painted area and marks the outline path stale. draw rebuilds the path once when it is
 * stale, then paints the shadow paint and the fill paint over the same shape. Instances come only
 * from the nested Builder.
 */
package com.nearme.play.card.base.view;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shape.RoundRectPaths;

import dialog.ColorParser;

/**
 * 带阴影和圆角的卡片背景
 */
public class CardBackgroundDrawable extends Drawable {
    /**
     * Its own colour is transparent, so what it adds is the shadow layer set in the constructor;
     * the drawable's alpha and colour filter are applied to this paint only.
     */
    private final Paint shadowPaint;
    private final Paint gradientPaint;
    private Path path;
    /**
     * One entry gives a flat colour; two or more are spread evenly from left to right as a
     * gradient. Builder always passes a single entry.
     */
    private final int[] gradientColors;
    private final int cornerRadius;
    private final int shadowRadius;
    private final int shadowDx;
    private final int shadowDy;
    /**
     * The painted area, inset from the drawable's bounds; null until the first setBounds.
     */
    private RectF bounds;
    private boolean pathDirty = true;
    /**
     * 1 selects the rounded rectangle; Builder has no setter for its shape field, so built
     * drawables always use 1.
     */
    private final int shape;

    private CardBackgroundDrawable(int shape, int[] gradientColors, int cornerRadius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        this.shape = shape;
        this.gradientColors = gradientColors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        path = new Path();
    }

    /**
     * Rebuilds the outline from bounds and cornerRadius and keeps whatever path the helper
     * returns; only draw calls it, and only while pathDirty is set.
     */
    private void buildPath() {
        path = RoundRectPaths.buildRoundRectPath(path, bounds, cornerRadius);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (gradientColors!= null) {
            if (gradientColors.length == 1) {
                gradientPaint.setColor(gradientColors[0]);
            } else {
                // A new shader is created on every draw, and null positions space the colours
                // evenly between the left and right edges.
                gradientPaint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, gradientColors, null, Shader.TileMode.CLAMP));
            }
        }
        // bounds is set only in setBounds, so draw must follow it. The path is rebuilt lazily on
        // the first draw and after invalidateSelf or setBounds.
        if (pathDirty) {
            buildPath();
            pathDirty = false;
        }
        // shape 1 draws a rounded rectangle, any other value a circle
        if (shape == 1) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawPath(path, gradientPaint);
        } else {
            // The radius is half the shorter side, centred in bounds; a 164 by 64 area gives a
            // radius of 32.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, gradientPaint);
        }
    }



    @Override
    public void invalidateSelf() {
        pathDirty = true;
        super.invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Each side moves in by shadowRadius and the whole rectangle shifts by minus dx and dy;
        // bounds 0, 0, 200, 100 with radius 18, dx 0 and dy 4 give a painted area of 18, 14, 182,
        // 78.
        bounds = new RectF(left + shadowRadius - shadowDx, top + shadowRadius - shadowDy, right - shadowRadius - shadowDx, bottom - shadowRadius - shadowDy);
        pathDirty = true;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Defaults are a transparent fill, corner radius 12, shadow radius 18 and no shadow offset;
     * each setter returns the builder for chaining.
     */
    public static class Builder {
        private int shape = 1;
        private int[] colors;
        private int cornerRadius = 12;
        private int shadowColor = ColorParser.parseColor("#09000000");
        private int shadowRadius = 18;
        private int dx = 0;
        private int dy = 0;

        public Builder() {
            colors = new int[1];
            colors[0] = 0;
        }

        /**
         * Each built drawable gets its own copy of the array, so a later setColor does not change
         * drawables already built.
         */
        public Builder setColor(int color) {
            colors[0] = color;
            return this;
        }

        public Builder setDx(int dx) {
            this.dx = dx;
            return this;
        }

        public Builder setDy(int dy) {
            this.dy = dy;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public CardBackgroundDrawable build() {
            return new CardBackgroundDrawable(shape, colors.clone(), cornerRadius, shadowColor, shadowRadius, dx, dy);
        }
    }

}
