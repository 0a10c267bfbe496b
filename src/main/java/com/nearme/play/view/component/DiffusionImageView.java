/*
 * An image view that can play a circular reveal. After startDiffuse, each frame draws a growing
 * circle into an offscreen layer, then the scaled bitmap through SRC_IN, so only the part inside
 * the circle shows. onMeasure prepares the bitmap that this drawing path needs.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DiffusionImageView extends AppCompatImageView {

    /**
     * Also used as the frame delay in milliseconds in onDraw.
     */
    private static final int RADIUS_INCREMENT = 25;
    private static final int STARTED_RADIUS = 150;
    private static final int STOPPED_RADIUS = 850;
    private Paint mMainPaint;
    private PorterDuffXfermode mPorterDuffXfermode;
    private Bitmap mBitmap;
    private int mIncrement;
    private int mRadius;
    private boolean isNeededDiffuse = false;

    public DiffusionImageView(Context context) {
        this(context, null);
    }

    public DiffusionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiffusionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMainPaint = new Paint();
        mMainPaint.setAntiAlias(true);
        mMainPaint.setDither(true);

        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }


    public void startDiffuse() {
        isNeededDiffuse = true;
        // Resetting here means each call restarts the reveal from 150.
        mRadius = STARTED_RADIUS;
        mIncrement = RADIUS_INCREMENT;
        invalidate();
    }

    private Bitmap resizeBitmap(Bitmap bitmap, int viewWidth, int viewHeight){
        //图片的大小
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
       float scaleW = (float) viewWidth/w;
        float scaleH = (float) viewHeight/h;

        // The larger ratio makes the bitmap cover the view: 100x100 into 300x200 gives scale 3, so
        // 300x300, which onDraw centers at a vertical offset of -50.
        float scale = (scaleW>=scaleH)? scaleW:scaleH;
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
        return bitmap;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (!isNeededDiffuse) {
            super.onDraw(canvas);
        } else {
            final int height = getMeasuredHeight();
            final int width = getMeasuredWidth();
            int count = canvas.saveLayer(0, 0, width, height, null,
                    Canvas.ALL_SAVE_FLAG);
            // Centered at (0,0), so the reveal grows from the top-left corner; no xfermode is set
            // yet.
            canvas.drawCircle(0, 0, mRadius, mMainPaint);
            mMainPaint.setXfermode(mPorterDuffXfermode);
            canvas.drawBitmap(mBitmap, width / 2 - mBitmap.getWidth() / 2, height / 2 - mBitmap.getHeight() / 2, mMainPaint);
            mMainPaint.setXfermode(null);
            canvas.restoreToCount(count);
            // Radii run 150, 175 ... 875, which is 30 frames. isNeededDiffuse stays true, so later
            // draws repeat the final frame.
            if (mRadius <= STOPPED_RADIUS) {
                mRadius += mIncrement;
                postInvalidateDelayed(RADIUS_INCREMENT);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Requires the drawable to be a BitmapDrawable; the bitmap is rescaled on every measure
        // pass.
        mBitmap = resizeBitmap(((BitmapDrawable)getDrawable()).getBitmap(), getMeasuredWidth(), getMeasuredHeight());
    }
}
