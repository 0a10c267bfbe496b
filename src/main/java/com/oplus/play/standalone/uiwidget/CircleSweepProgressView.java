/*
 * Draws a translucent circular progress overlay: a mask image shaded half-transparent black, a
 * clear ring, and an inner disc whose shaded part shrinks clockwise from twelve o'clock as
 * progress rises. setProgress clamps the value and schedules a redraw, onSizeChanged supplies the
 * size and radii that onDraw reads, and one mask bitmap is shared by all instances through a
 * static field. Nothing is drawn at progress 0 or 100.
 */
package com.oplus.play.standalone.uiwidget;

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

import res.ErrorCode2;

/**
 * 圆形扇形mask进度圈
 */
public class CircleSweepProgressView extends View {
    private Paint paint;
    private int width;
    private int height;
    private int outerRadius;
    private int innerRadius;
    private float progress = 0f;
    private PorterDuffXfermode srcInMode;
    private PorterDuffXfermode clearMode;
    /**
     * Static, so the first instance whose setup finds it null decodes the mask resource, and all
     * later instances share that bitmap or whatever setsMaskBitmap stores.
     */
    private static Bitmap maskBitmap;
    private final Rect maskRect = new Rect();
    private final RectF bounds = new RectF();

    public CircleSweepProgressView(Context context) {
        super(context);
        TraceWeaver.i(99518);
        initPaint();
        TraceWeaver.o(99518);
    }

    public CircleSweepProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(99527);
        initPaint();
        TraceWeaver.o(99527);
    }

    public CircleSweepProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TraceWeaver.i(99531);
        initPaint();
        TraceWeaver.o(99531);
    }

    private void initPaint() {
        TraceWeaver.i(99537);
        // 允许绘制
        this.setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        if (maskBitmap == null) {
            setsMaskBitmap(BitmapFactory.decodeResource(getResources(), ErrorCode2.sweep_mask));
        }
        TraceWeaver.o(99537);
    }

    public static void setsMaskBitmap(Bitmap maskBitmap) {
        TraceWeaver.i(99513);
        CircleSweepProgressView.maskBitmap = maskBitmap;
        TraceWeaver.o(99513);
    }

    //设置进度，range:0 - 100
    public void setProgress(float progress) {
        TraceWeaver.i(99545);
        // Clamps the value, so 150 becomes 100 and -5 becomes 0; postInvalidate lets callers off
        // the UI thread request the redraw.
        this.progress = Math.min(100, Math.max(0, progress));
        postInvalidate();
        TraceWeaver.o(99545);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TraceWeaver.i(99550);
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            bounds.set(0, 0, width, height);
            // Draws into an offscreen layer so the CLEAR steps below erase only this overlay, not
            // what lies under the view, until restoreToCount composites it back.
            int saveId = canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
            // The xfermode is reset because the previous frame left the paint in clear mode.
            paint.setXfermode(null);
            paint.setColor(Color.WHITE);
            maskRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
            canvas.drawBitmap(maskBitmap, maskRect, bounds, paint);
            // SRC_IN keeps the half-transparent black only where the mask bitmap already has
            // alpha, tinting the mask's shape.
            paint.setXfermode(srcInMode);
            paint.setColor(0x80000000);
            canvas.drawRect(bounds, paint);
            paint.setXfermode(clearMode);
            // Erases the whole outer disc, and the inner disc is then refilled, which leaves a
            // transparent ring between innerRadius and outerRadius.
            canvas.drawCircle(width / 2, height / 2, outerRadius, paint);
            paint.setXfermode(null);
            paint.setColor(0x80000000);
            canvas.drawCircle(width / 2, height / 2, innerRadius, paint);
            paint.setXfermode(clearMode);
            bounds.set(width / 2 - innerRadius - 1, height / 2 - innerRadius - 1,
                    width / 2 + innerRadius + 1, height / 2 + innerRadius + 1);
            // Clears a pie slice that starts at -90 degrees, the top, and sweeps 3.6 degrees per
            // unit clockwise, so progress 25 sweeps 90 degrees to three o'clock. The bounds reach
            // one pixel past the inner circle.
            canvas.drawArc(bounds, -90, 3.6f * progress, true, paint);
            canvas.restoreToCount(saveId);
        }
        TraceWeaver.o(99550);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TraceWeaver.i(99547);
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Both radii come from the width alone; for w = 100 the outer radius is (int) 33.85 = 33
        // and the inner radius is (int) 29.95 = 29.
        outerRadius = (int) (w * .677083f / 2);
        innerRadius = (int) (w * .59895f / 2);
        TraceWeaver.o(99547);
    }
}
