/*
 * Draws a soft shadow: one shape, a rounded rect or a circle, filled with a blurred paint and
 * inset from the bounds by the spread so the blur fits inside. Instances come only from the
 * Builder, which holds defaults and passes shape, radius, colour, spread and blur style to the
 * private constructor that configures the single Paint. setBounds computes shadowBounds, which
 * draw reads, so bounds must be set before drawing.
 */
package app.drawable;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import dialog.ColorParser;

public class ShadowDrawable extends Drawable {
    /**
     * Aliases of the BlurMaskFilter.Blur values, so callers can pass a style to setBlurStyle
     * through this class.
     */
    public static final BlurMaskFilter.Blur BLUR_NORMAL;
    public static final BlurMaskFilter.Blur BLUR_SOLID;
    public static final BlurMaskFilter.Blur BLUR_OUTER;
    public static final BlurMaskFilter.Blur BLUR_INNER;
    private RectF shadowBounds;
    private Paint paint;
    private int spread;
    private int cornerRadius;
    private int offsetX;
    private int offsetY;
    private final int shape;

    static {
        TraceWeaver.i(123356);
        BLUR_NORMAL = BlurMaskFilter.Blur.NORMAL;
        BLUR_SOLID = BlurMaskFilter.Blur.SOLID;
        BLUR_OUTER = BlurMaskFilter.Blur.OUTER;
        BLUR_INNER = BlurMaskFilter.Blur.INNER;
        TraceWeaver.o(123356);
    }

    public static class Builder {
        private int shape;
        private int cornerRadius;
        private int color;
        private int spread;
        private BlurMaskFilter.Blur blurStyle;

        public Builder() {
            TraceWeaver.i(123291);
            // Defaults: shape 1 draws a rounded rect, 12 px corners, black with alpha 0x09, spread
            // 18 px and normal blur; none of these is scaled by density.
            shape = 1;
            cornerRadius = 12;
            color = ColorParser.parseColor("#09000000");
            spread = 18;
            blurStyle = BLUR_NORMAL;
            TraceWeaver.o(123291);
        }

        public Builder setColor(int color) {
            TraceWeaver.i(123302);
            this.color = color;
            TraceWeaver.o(123302);
            return this;
        }

        public Builder setSpread(int spread) {
            TraceWeaver.i(123307);
            this.spread = spread;
            TraceWeaver.o(123307);
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            TraceWeaver.i(123299);
            this.cornerRadius = cornerRadius;
            TraceWeaver.o(123299);
            return this;
        }

        public Builder setBlurStyle(BlurMaskFilter.Blur blurStyle) {
            TraceWeaver.i(123311);
            this.blurStyle = blurStyle;
            TraceWeaver.o(123311);
            return this;
        }

        public ShadowDrawable build() {
            TraceWeaver.i(123314);
            ShadowDrawable shadowDrawable = new ShadowDrawable(shape, cornerRadius, color, spread, blurStyle);
            TraceWeaver.o(123314);
            return shadowDrawable;
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        TraceWeaver.i(123326);
        super.setBounds(left, top, right, bottom);
        // Inset by spread on each side, minus the offsets; with bounds 0,0,200,100 and spread 18
        // this gives 18,18,182,82, leaving room for a blur of radius spread.
        shadowBounds = new RectF(left + spread - offsetX, top + spread - offsetY, right - spread - offsetX,
                bottom - spread - offsetY);
        TraceWeaver.o(123326);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        TraceWeaver.i(123329);
        // Shape 1 draws a rounded rect; any other value draws the largest circle centred in
        // shadowBounds, radius 32 for a 164 by 64 rect.
        if (shape == 1) {
            canvas.drawRoundRect(shadowBounds, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawCircle(shadowBounds.centerX(), shadowBounds.centerY(), Math.min(shadowBounds.width(), shadowBounds.height())/2f,paint);
        }
        TraceWeaver.o(123329);
    }

    @Override
    public void setAlpha(int alpha) {
        TraceWeaver.i(123333);
        // Replaces the alpha of the colour set at build time, so setAlpha(255) would make the
        // default colour fully opaque black.
        paint.setAlpha(alpha);
        TraceWeaver.o(123333);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        TraceWeaver.i(123335);
        paint.setColorFilter(colorFilter);
        TraceWeaver.o(123335);
    }

    @Override
    public int getOpacity() {
        TraceWeaver.i(123338);
        TraceWeaver.o(123338);
        return PixelFormat.TRANSLUCENT;
    }

    private ShadowDrawable(int shape, int cornerRadius, int color, int spread, BlurMaskFilter.Blur blur) {
        TraceWeaver.i(123322);
        this.shape = shape;
        this.cornerRadius = cornerRadius;
        this.spread = spread;

        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        // The blur radius reuses spread, which matches the inset setBounds applies on each side.
        paint.setMaskFilter(new BlurMaskFilter(spread, blur));
        // Under DST_ATOP, pixels already on the canvas stay where the shape covers them and the
        // shadow colour shows only where the canvas was transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        TraceWeaver.o(123322);
    }
}
