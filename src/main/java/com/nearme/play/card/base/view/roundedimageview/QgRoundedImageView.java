package com.nearme.play.card.base.view.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.oplus.play.standalone.uiwidget.QgImageView;

import com.nearme.play.R;

import app.image.CornerRadiusProvider;

/**
 * 圆角图片
 * Clips its image (bitmaps and GIFs alike) to a rounded rectangle and can draw a border along
 * the edge. ColorImageLoader reads the radius through CornerRadiusProvider.
 */
public class QgRoundedImageView extends QgImageView implements CornerRadiusProvider {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    /** Per-corner radii (top-left, top-right, bottom-right, bottom-left); null: mRadius for all. */
    private float[] cornerRadii;
    private float borderWidth;
    /** Where the last touch went down and came up, in view pixels; ad click reports carry them. */
    private int downX, downY, upX, upY;

    public QgRoundedImageView(Context context) {
        this(context, null);
    }

    public QgRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QgRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QgRoundedImageView, defStyleAttr, 0);
        mRadius = a.getDimension(R.styleable.QgRoundedImageView_qgCornerRadius, 0f);
        borderWidth = a.getDimension(R.styleable.QgRoundedImageView_qgBorderWidth, 0f);
        borderPaint.setColor(a.getColor(R.styleable.QgRoundedImageView_qgBorderColor, 0));
        a.recycle();
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setCornerRadius(float radius) {
        setmRadius(radius);
    }

    /** Rounds each corner by its own radius: top-left, top-right, bottom-right, bottom-left. */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
        invalidate();
    }

    /** Sets the radius of all four corners and redraws; animators call it every frame. */
    public void setmRadius(float radius) {
        boolean hadCornerRadii = cornerRadii != null;
        cornerRadii = null;
        if (mRadius != radius || hadCornerRadii) {
            mRadius = radius;
            invalidate();
        }
    }

    @Override
    public float getCornerRadius() {
        return mRadius;
    }

    @Override
    public float[] getCornerRadiusArr() {
        return cornerRadii != null ? cornerRadii.clone() : new float[]{mRadius, mRadius, mRadius, mRadius};
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRadius <= 0f && cornerRadii == null) {
            super.onDraw(canvas);
            drawBorder(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (cornerRadii != null) {
            float[] r = cornerRadii;
            clipPath.addRoundRect(rect, new float[]{r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]}, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        drawBorder(canvas);
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth <= 0f || borderPaint.getColor() == 0) {
            return;
        }
        float half = borderWidth / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        if (cornerRadii != null) {
            float[] radii = new float[8];
            for (int i = 0; i < 8; i++) {
                radii[i] = Math.max(0f, cornerRadii[i / 2] - half);
            }
            clipPath.reset();
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(clipPath, borderPaint);
            return;
        }
        canvas.drawRoundRect(rect, Math.max(0f, mRadius - half), Math.max(0f, mRadius - half), borderPaint);
    }
}
