package com.nearme.play.card.base.view.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A frame that draws a soft shadow around a rounded card behind its children. A shadow radius of
 * 0 draws no shadow.
 */
public class ShadowLayout extends FrameLayout {
    private static final int SHADOW_COLOR = 0x14000000;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float cornerRadius;
    private float shadowRadius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        shadowPaint.setColor(0xFFFFFFFF);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /** Sets how far the shadow spreads and keeps that much room around the children. */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        int pad = (int) shadowRadius;
        setPadding(pad, pad, pad, pad);
        if (shadowRadius > 0) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            shadowPaint.setShadowLayer(shadowRadius, 0, 0, SHADOW_COLOR);
        } else {
            shadowPaint.clearShadowLayer();
        }
        invalidate();
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shadowRadius > 0) {
            rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        }
        super.onDraw(canvas);
    }
}
