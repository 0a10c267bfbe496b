/*
 * Shows a bitmap with rounded corners by wrapping each bitmap set on the view in a drawable that
 * paints it through a shader onto a rounded rectangle. The corner radius is fixed when a bitmap is
 * set: either an explicit value from setCornerRadius or half the view's shorter side, which is
 * then cached for later bitmaps. Resource images are decoded and take the same bitmap path, and
 * replacing a bitmap recycles the previous drawable's bitmap.
 */
package com.nearme.play.commonui.component.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalreren.perftest.trace.TraceWeaver;

public class RoundHeadImageView extends AppCompatImageView {
    /**
     * Zero or less means the radius is not yet known; getRadius then derives and stores a value,
     * and once it is positive it is reused for every later bitmap.
     */
    private int cornerRadius;

    public RoundHeadImageView(Context context) {
        super(context);
        TraceWeaver.i(3462);
        TraceWeaver.o(3462);
    }

    public RoundHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(3467);
        TraceWeaver.o(3467);
    }

    public RoundHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(3473);
        TraceWeaver.o(3473);
    }

    /**
     * Layout params are consulted only when the view has no size yet, and they may hold negative
     * sizes such as MATCH_PARENT. For example, 120x80 gives 40, params of -1 by 60 give max/2 =
     * 30, and -2 by -2 give -1, which is clamped to 0; because 0 is not positive, the next call
     * computes the radius again.
     */
    private int getRadius() {
        TraceWeaver.i(3510);
        if (cornerRadius > 0) {
            TraceWeaver.o(3510);
            return cornerRadius;
        }
        int width = getWidth();
        int height = getHeight();
        if (width < 1 && height < 1) {
            ViewGroup.LayoutParams lps = getLayoutParams();
            if (lps != null) {
                width = lps.width;
                height = lps.height;
            }
        }
        if (width >= 1 && height >= 1) {
            cornerRadius = Math.min(width, height) / 2;
        } else {
            cornerRadius = Math.max(width, height) / 2;
        }

        if (cornerRadius < 0) {
            cornerRadius = 0;
        }
        TraceWeaver.o(3510);
        return cornerRadius;
    }

    @Override
    protected void drawableStateChanged() {
        TraceWeaver.i(3488);
        super.drawableStateChanged();
        invalidate();
        TraceWeaver.o(3488);
    }

    /**
     * The new radius affects only bitmaps set afterwards, because existing drawables keep their
     * own radius and no redraw is requested here.
     */
    public void setCornerRadius(int cornerRadius) {
        TraceWeaver.i(3482);
        this.cornerRadius = cornerRadius;
        TraceWeaver.o(3482);
    }

    /**
     * A null bitmap is ignored and the current image stays. The new drawable is installed before
     * the old bitmap is recycled, so the view no longer holds the old drawable at that point; if
     * the same bitmap is passed again, it is not recycled.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        TraceWeaver.i(3499);
        if (bitmap != null) {
            Drawable drawable = getDrawable();
            setImageDrawable(new RoundBitmapDrawable(bitmap, getRadius(), 0));
            if (drawable instanceof RoundBitmapDrawable) {
                if (((RoundBitmapDrawable) drawable).bitmap != bitmap) {
                    ((RoundBitmapDrawable) drawable).releaseBitmap();
                }
            }
        }
        TraceWeaver.o(3499);
    }

    @Override
    public void setImageResource(int resId) {
        TraceWeaver.i(3495);
        // If decoding returns null, setImageBitmap leaves the current image unchanged.
        setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
        TraceWeaver.o(3495);
    }

    /**
     * Draws the bitmap stretched to its bounds and clipped to a rounded rectangle; inset shrinks
     * both the source area taken from the bitmap and the rectangle that is drawn.
     */
    static class RoundBitmapDrawable extends Drawable {
        final Bitmap bitmap;
        final RectF bitmapRect;
        final BitmapShader bitmapShader;
        final float cornerRadius;
        /**
         * This rectangle stays empty until onBoundsChange runs, so nothing is drawn before bounds
         * are set.
         */
        final RectF borderRect = new RectF();
        final int inset;
        final Paint paint;

        public RoundBitmapDrawable(Bitmap bm, int radius, int inset) {
            TraceWeaver.i(3411);
            this.bitmap = bm;
            this.cornerRadius = radius;
            this.inset = inset;
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapRect = new RectF(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(bitmapShader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            TraceWeaver.o(3411);
        }

        public void releaseBitmap() {
            TraceWeaver.i(3448);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            TraceWeaver.o(3448);
        }

        public int getOpacity() {
            TraceWeaver.i(3430);
            TraceWeaver.o(3430);
            return PixelFormat.TRANSLUCENT;
        }

        public void draw(Canvas canvas) {
            TraceWeaver.i(3427);
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, paint);
            TraceWeaver.o(3427);
        }

        protected void onBoundsChange(Rect bounds) {
            TraceWeaver.i(3421);
            super.onBoundsChange(bounds);
            borderRect.set(inset, inset, bounds.width() - inset, bounds.height() - inset);

            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis separately, so a 200x100 bitmap in 100x100 bounds is squashed
            // horizontally rather than cropped.
            shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
            TraceWeaver.o(3421);
        }

        public void setAlpha(int alpha) {
            TraceWeaver.i(3437);
            paint.setAlpha(alpha);
            TraceWeaver.o(3437);
        }

        public void setColorFilter(ColorFilter cf) {
            TraceWeaver.i(3442);
            paint.setColorFilter(cf);
            TraceWeaver.o(3442);
        }
    }
}
