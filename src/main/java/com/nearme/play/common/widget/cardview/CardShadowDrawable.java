package com.nearme.play.common.widget.cardview;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded card with a soft shadow below it, fading from the shadow start colour at the card's
 * edge to the end colour at the shadow's outer edge, and an optional edge line around the card.
 * Shadow sizes are elevations scaled by 1.5, the bottom shadow reaching further than the top one.
 * A colour of Integer.MIN_VALUE or a negative edge width means "not set".
 */
class CardShadowDrawable extends Drawable {
    private static final float SHADOW_MULTIPLIER = 1.5f;
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    private static final int DEFAULT_SHADOW_START = 0x37000000;
    private static final int DEFAULT_SHADOW_END = 0x03000000;
    private static final int SHADOW_LAYERS = 8;

    private final Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardBounds = new RectF();
    private final RectF layerBounds = new RectF();
    private final int shadowStartColor;
    private final int shadowEndColor;

    private ColorStateList background;
    private float cornerRadius;
    private float rawShadowSize;
    private float rawMaxShadowSize;
    private float shadowSize;
    private float maxShadowSize;
    private int edgeColor;
    private int edgeWidth;
    private boolean addPaddingForCorners = true;
    private int alpha = 255;

    CardShadowDrawable(ColorStateList background, float radius, float shadowSize, float maxShadowSize,
                       int edgeColor, int edgeWidth, int shadowStartColor, int shadowEndColor) {
        this.shadowStartColor = shadowStartColor != Integer.MIN_VALUE ? shadowStartColor : DEFAULT_SHADOW_START;
        this.shadowEndColor = shadowEndColor != Integer.MIN_VALUE ? shadowEndColor : DEFAULT_SHADOW_END;
        this.cornerRadius = (int) (radius + .5f);
        this.edgeColor = edgeColor;
        this.edgeWidth = edgeWidth;
        edgePaint.setStyle(Paint.Style.STROKE);
        setColor(background);
        setShadowSizes(shadowSize, maxShadowSize);
    }

    private static int toEven(float value) {
        int i = (int) (value + .5f);
        return i % 2 == 1 ? i - 1 : i;
    }

    private void setShadowSizes(float shadow, float maxShadow) {
        if (shadow < 0f || maxShadow < 0f) {
            throw new IllegalArgumentException("Invalid shadow size " + shadow + " / " + maxShadow);
        }
        shadow = toEven(shadow);
        maxShadow = toEven(maxShadow);
        if (shadow > maxShadow) {
            shadow = maxShadow;
        }
        rawShadowSize = shadow;
        rawMaxShadowSize = maxShadow;
        shadowSize = (int) (shadow * SHADOW_MULTIPLIER + .5f);
        maxShadowSize = maxShadow;
        invalidateSelf();
    }

    void setAddPaddingForCorners(boolean addPaddingForCorners) {
        this.addPaddingForCorners = addPaddingForCorners;
        invalidateSelf();
    }

    void setColor(ColorStateList color) {
        background = color == null ? ColorStateList.valueOf(Color.TRANSPARENT) : color;
        cardPaint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
        invalidateSelf();
    }

    ColorStateList getColor() {
        return background;
    }

    void setCornerRadius(float radius) {
        if (radius < 0f) {
            throw new IllegalArgumentException("Invalid radius " + radius + ". Must be >= 0");
        }
        cornerRadius = (int) (radius + .5f);
        invalidateSelf();
    }

    float getCornerRadius() {
        return cornerRadius;
    }

    void setShadowSize(float size) {
        setShadowSizes(size, rawMaxShadowSize);
    }

    float getShadowSize() {
        return rawShadowSize;
    }

    void setMaxShadowSize(float size) {
        setShadowSizes(rawShadowSize, size);
    }

    float getMaxShadowSize() {
        return rawMaxShadowSize;
    }

    void setEdgeColor(int color) {
        edgeColor = color;
        invalidateSelf();
    }

    void setEdgeWidth(int width) {
        edgeWidth = width;
        invalidateSelf();
    }

    int[] getShadowColors() {
        return new int[]{shadowStartColor, shadowEndColor};
    }

    private float verticalPadding() {
        return addPaddingForCorners
                ? (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius)
                : maxShadowSize * SHADOW_MULTIPLIER;
    }

    private float horizontalPadding() {
        return addPaddingForCorners
                ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius)
                : maxShadowSize;
    }

    void getMaxShadowAndCornerPadding(Rect into) {
        int vertical = (int) Math.ceil(verticalPadding());
        int horizontal = (int) Math.ceil(horizontalPadding());
        into.set(horizontal, vertical, horizontal, vertical);
    }

    @Override
    public boolean getPadding(Rect padding) {
        getMaxShadowAndCornerPadding(padding);
        return true;
    }

    float getMinWidth() {
        float content = 2 * Math.max(maxShadowSize, cornerRadius + maxShadowSize / 2);
        return content + maxShadowSize * 2;
    }

    float getMinHeight() {
        float content = 2 * Math.max(maxShadowSize, cornerRadius + maxShadowSize * SHADOW_MULTIPLIER / 2);
        return content + maxShadowSize * SHADOW_MULTIPLIER * 2;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float verticalOffset = maxShadowSize * SHADOW_MULTIPLIER;
        cardBounds.set(bounds.left + maxShadowSize, bounds.top + verticalOffset,
                bounds.right - maxShadowSize, bounds.bottom - verticalOffset);

        // shadow: layers from the outer (end colour) to the card's edge (start colour), shifted down
        canvas.save();
        canvas.translate(0, shadowSize / 2);
        for (int i = 0; i < SHADOW_LAYERS && shadowSize > 0; i++) {
            float fraction = (float) i / (SHADOW_LAYERS - 1);
            float outset = shadowSize * (1 - fraction);
            layerBounds.set(cardBounds.left - outset, cardBounds.top - outset,
                    cardBounds.right + outset, cardBounds.bottom + outset);
            shadowPaint.setColor(blend(shadowEndColor, shadowStartColor, fraction));
            shadowPaint.setAlpha(shadowPaint.getAlpha() * alpha / 255);
            float radius = cornerRadius + outset;
            canvas.drawRoundRect(layerBounds, radius, radius, shadowPaint);
        }
        canvas.restore();

        canvas.drawRoundRect(cardBounds, cornerRadius, cornerRadius, cardPaint);
        if (edgeColor != Integer.MIN_VALUE && edgeWidth > 0) {
            edgePaint.setColor(edgeColor);
            edgePaint.setAlpha(edgePaint.getAlpha() * alpha / 255);
            edgePaint.setStrokeWidth(edgeWidth);
            float inset = edgeWidth / 2f;
            layerBounds.set(cardBounds.left + inset, cardBounds.top + inset,
                    cardBounds.right - inset, cardBounds.bottom - inset);
            canvas.drawRoundRect(layerBounds, cornerRadius, cornerRadius, edgePaint);
        }
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * fraction);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * fraction);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * fraction);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean isStateful() {
        return background.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = background.getColorForState(state, background.getDefaultColor());
        if (cardPaint.getColor() == color) {
            return false;
        }
        cardPaint.setColor(color);
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        cardPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        cardPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
