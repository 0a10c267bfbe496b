/*
 * Draws a circular progress overlay. A shared mask bitmap is painted into an offscreen layer and
 * tinted half-transparent black. A ring and a clockwise wedge are then cleared from it, so
 * whatever lies beneath shows through more as progress rises. setProgress stores a clamped value
 * and requests a redraw, onSizeChanged derives the two radii from the width, and onDraw combines
 * them.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

public class CircleSweepProgressView extends View {
    /**
     * Shared by all instances. The first constructor that finds it null decodes it from resources,
     * and setsMaskBitmap replaces it for every view on its next draw.
     */
    private static Bitmap maskBitmap;
    private final RectF drawBounds;
    private int height;
    private int innerRadius;
    private int outerRadius;
    private PorterDuffXfermode mXfermode;
    private Paint paint;
    /**
     * Percent from 0 to 100; values at either end draw nothing.
     */
    private float progress;
    private final Rect srcRect;
    private PorterDuffXfermode srcXfermode;
    private int width;

    public CircleSweepProgressView(Context context) {
        super(context);
        TraceWeaver.i(104934);
        this.progress = 0.0f;
        this.srcRect = new Rect();
        this.drawBounds = new RectF();
        initPaint();
        TraceWeaver.o(104934);
    }

    private void initPaint() {
        TraceWeaver.i(104945);
        setWillNotDraw(false);
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.mXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        this.srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        if (maskBitmap == null) {
            setsMaskBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.new_mask));
        }
        TraceWeaver.o(104945);
    }

    public static void setsMaskBitmap(Bitmap bitmap) {
        TraceWeaver.i(104929);
        maskBitmap = bitmap;
        TraceWeaver.o(104929);
    }

    public void setProgress(float progress) {
        TraceWeaver.i(104955);
        // Clamps to 0..100, e.g. 130 becomes 100 and -5 becomes 0. postInvalidate allows calls
        // from a non-UI thread.
        this.progress = Math.min(100.0f, Math.max(0.0f, progress));
        postInvalidate();
        TraceWeaver.o(104955);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(104964);
        super.onDraw(canvas);
        float currentProgress = this.progress;
        // Progress of exactly 0 or 100 skips drawing entirely and leaves the view blank.
        if (currentProgress > 0.0f && currentProgress < 100.0f) {
            this.drawBounds.set(0.0f, 0.0f, this.width, this.height);
            // The offscreen layer confines the CLEAR steps to this overlay, so they do not erase
            // what was drawn beneath the view.
            int saveLayer = canvas.saveLayer(this.drawBounds, null, Canvas.ALL_SAVE_FLAG);
            this.paint.setXfermode(null);
            this.paint.setColor(Color.WHITE);
            this.srcRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            canvas.drawBitmap(maskBitmap, this.srcRect, this.drawBounds, this.paint);
            this.paint.setXfermode(this.srcXfermode);
            // Integer.MIN_VALUE read as ARGB is black at about half alpha. With SRC_IN it tints
            // only the pixels the mask covered.
            this.paint.setColor(Integer.MIN_VALUE);
            canvas.drawRect(this.drawBounds, this.paint);
            this.paint.setXfermode(this.mXfermode);
            // Clearing the outer circle and then repainting the inner one leaves a transparent
            // ring between the two radii.
            canvas.drawCircle(this.width / 2, this.height / 2, this.outerRadius, this.paint);
            this.paint.setXfermode(null);
            this.paint.setColor(Integer.MIN_VALUE);
            canvas.drawCircle(this.width / 2, this.height / 2, this.innerRadius, this.paint);
            this.paint.setXfermode(this.mXfermode);
            RectF rectF = this.drawBounds;
            int viewWidth = this.width;
            int radius = this.innerRadius;
            int viewHeight = this.height;
            // The arc bounds extend 1px past the inner circle on each side.
            rectF.set((viewWidth / 2) - radius - 1, (viewHeight / 2) - radius - 1, (viewWidth / 2) + radius + 1, (viewHeight / 2) + radius + 1);
            // Sweeps clockwise from 12 o'clock at 3.6 degrees per percent; e.g. 25 clears a 90
            // degree wedge over the upper right quarter.
            canvas.drawArc(this.drawBounds, -90.0f, this.progress * 3.6f, true, this.paint);
            canvas.restoreToCount(saveLayer);
        }
        TraceWeaver.o(104964);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TraceWeaver.i(104959);
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // Both radii scale with width only, e.g. w = 200 gives outer (int) 67.7 = 67 and inner
        // (int) 59.9 = 59, centred at (100, h / 2).
        this.outerRadius = (int) ((w * 0.677083f) / 2.0f);
        this.innerRadius = (int) ((w * 0.59895f) / 2.0f);
        TraceWeaver.o(104959);
    }

    public CircleSweepProgressView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        TraceWeaver.i(104938);
        this.progress = 0.0f;
        this.srcRect = new Rect();
        this.drawBounds = new RectF();
        initPaint();
        TraceWeaver.o(104938);
    }

    public CircleSweepProgressView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TraceWeaver.i(104942);
        this.progress = 0.0f;
        this.srcRect = new Rect();
        this.drawBounds = new RectF();
        initPaint();
        TraceWeaver.o(104942);
    }
}
