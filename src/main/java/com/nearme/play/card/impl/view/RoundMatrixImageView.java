/*
 * Image view that clips itself and its background to a rounded rectangle or a circle, optionally
 * strokes a border along that outline, and scales its image to the view width with the image's
 * bottom at the view's bottom. At construction, attributes set the radius, which corners are
 * rounded, the border and the elevation. The outline path is then built from the laid-out size in
 * adjustClipPathBounds, which onLayout, onSizeChanged and setRoundedCornerRadius call.
 * matrixProcess recomputes the image matrix when the size changes and when a bitmap is set on a
 * view that already has a width.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Px;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

/**
 * @description 圆角图片控件
 */
public class RoundMatrixImageView extends QgImageView {
    /**
     * Radius in pixels for each corner whose flag is set; it is replaced by half the larger side
     * when mRoundAsCircle is true.
     */
    private int mRoundedCornerRadius;

    private int mRoundingBorderWidth;
    private int mRoundingBorderColor;

    private float mRoundingElevation;

    /**
     * Outline shared by clipping and border drawing; it stays empty until the first layout after
     * attach.
     */
    private final Path mClipPath = new Path();
    private final Paint mPaint = new Paint();
    private boolean mRoundAsCircle;

    private final RectF mLayoutBounds = new RectF();

    /**
     * Reused radius array in Path.addRoundRect order (top-left, top-right, bottom-right,
     * bottom-left, x then y for each); each buildRoundCornerRadii call overwrites it.
     */
    private final float[] mRoundCornerRadii = new float[8];

    private boolean mRoundTopLeft;
    private boolean mRoundTopRight;
    private boolean mRoundBottomLeft;
    private boolean mRoundBottomRight;
    /**
     * Set on the first onLayout after attach; until then adjustClipPathBounds does nothing because
     * the bounds are not yet known.
     */
    private boolean mIsLaidOut = false;
    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundMatrixImageView(Context context) {
        super(context);
        TraceWeaver.i(132811);
        initLayouts(context, null, 0, 0);
        TraceWeaver.o(132811);
    }

    public RoundMatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(132812);
        initLayouts(context, attrs, 0, 0);
        TraceWeaver.o(132812);
    }

    public RoundMatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(132813);
        initLayouts(context, attrs, defStyle, 0);
        TraceWeaver.o(132813);
    }

    private void initLayouts(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        TraceWeaver.i(132814);
        // In the layout editor no attributes are read, and the paint and background keep their
        // defaults.
        if (isInEditMode()) {
            TraceWeaver.o(132814);
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedLayout, defStyle, defStyleRes);
        mRoundedCornerRadius = a.getDimensionPixelSize(R.styleable.RoundedLayout_rlRoundedCornerRadius, 0);
        mRoundAsCircle = a.getBoolean(R.styleable.RoundedLayout_rlRoundAsCircle, false);

        mRoundTopLeft = a.getBoolean(R.styleable.RoundedLayout_rlRoundTopLeft, true);
        mRoundTopRight = a.getBoolean(R.styleable.RoundedLayout_rlRoundTopRight, true);
        mRoundBottomLeft = a.getBoolean(R.styleable.RoundedLayout_rlRoundBottomLeft, true);
        mRoundBottomRight = a.getBoolean(R.styleable.RoundedLayout_rlRoundBottomRight, true);

        mRoundingBorderWidth = a.getDimensionPixelSize(R.styleable.RoundedLayout_rlRoundingBorderWidth, 0);
        mRoundingBorderColor = a.getColor(R.styleable.RoundedLayout_rlRoundingBorderColor, Color.TRANSPARENT);
        // Only a declared elevation replaces the field's default of 0; setRoundingElevation
        // applies the value either way.
        if (a.hasValue(R.styleable.RoundedLayout_rlRoundingElevation)) {
            mRoundingElevation = a.getDimensionPixelSize(R.styleable.RoundedLayout_rlRoundingElevation, 0);
        }
        a.recycle();

        setRoundingElevation(mRoundingElevation);

        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(mRoundingBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The canvas is clipped to the same path the stroke follows, so the outer half of the
        // stroke is cut off. Doubling keeps the visible width at the attribute value: e.g. 3px
        // gives a 6px stroke, of which 3px shows.
        mPaint.setStrokeWidth(mRoundingBorderWidth * 2);

        // The background takes the border colour, so it stays transparent with the transparent
        // default border colour.
        mBackground.setColor(mRoundingBorderColor);
        mBackground.setCornerRadii(buildRoundCornerRadii((float) mRoundedCornerRadius));
        // Calls the superclass setter so the rounded background is installed without going through
        // this class's overrides.
        super.setBackgroundDrawable(mBackground);
        TraceWeaver.o(132814);
    }

    @Override
    public void draw(Canvas canvas) {
        TraceWeaver.i(132829);
        // Clipping before super.draw limits the background, the image and the border to the
        // outline.
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        // A border is drawn only when it has both a width and a non-transparent colour.
        if (mRoundingBorderWidth > 0 && mRoundingBorderColor != Color.TRANSPARENT) {
            canvas.drawPath(mClipPath, mPaint);
        }
        TraceWeaver.o(132829);
    }

    public void matrixProcess(int offset) {
        TraceWeaver.i(132834);
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            TraceWeaver.o(132834);
            return;
        }

        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }

        Matrix matrix = new Matrix();
        // scaleX and scaleY come out equal (view width over intrinsic width), so the image is
        // scaled uniformly to fill the width.
        float widthHeightRate = drawable.getIntrinsicHeight() * 1.0F / drawable.getIntrinsicWidth();
        float scaleX = getWidth() * 1.0F / (drawable.getIntrinsicWidth() * 1.0F);
        float scaleY = getWidth() * widthHeightRate / drawable.getIntrinsicHeight();
        matrix.setScale(scaleX, scaleY);
        // Negative offsets are clamped to 0, so the image can only move down from its
        // bottom-aligned position.
        offset = offset < 0 ? 0 : offset;
        // Shifts the image up by its overflow so its bottom meets the view's bottom, then down by
        // offset. E.g. a 100x200 drawable in a 300x400 view: scale 3, scaled height 600, shift
        // -200 + offset, so with offset 0 the top 200px are cropped.
        matrix.postTranslate(0, -((getWidth() * widthHeightRate) - getHeight()) + offset);
        setImageMatrix(matrix);
        TraceWeaver.o(132834);
    }

    private void adjustClipPathBounds() {
        TraceWeaver.i(132825);
        if (mIsLaidOut) {
            float cornerRadius = (float) mRoundedCornerRadius;
            if (mRoundAsCircle) {
                // The larger side is used, e.g. a 200x100 view gives radius 100.
                cornerRadius = Math.max(mLayoutBounds.width(), mLayoutBounds.height()) / 2.0F;
            }
            mClipPath.reset();

            mClipPath.addRoundRect(mLayoutBounds, buildRoundCornerRadii(cornerRadius), Path.Direction.CW);
            mClipPath.close();

            // The background follows the clip outline, so its colour fills the same rounded shape.
            mBackground.setCornerRadii(buildRoundCornerRadii(cornerRadius));
        }
        TraceWeaver.o(132825);
    }

    private float[] buildRoundCornerRadii(float radius) {
        TraceWeaver.i(132827);
        mRoundCornerRadii[0] = mRoundTopLeft ? radius : 0;
        mRoundCornerRadii[1] = mRoundTopLeft ? radius : 0;

        mRoundCornerRadii[2] = mRoundTopRight ? radius : 0;
        mRoundCornerRadii[3] = mRoundTopRight ? radius : 0;

        mRoundCornerRadii[4] = mRoundBottomRight ? radius : 0;
        mRoundCornerRadii[5] = mRoundBottomRight ? radius : 0;

        mRoundCornerRadii[6] = mRoundBottomLeft ? radius : 0;
        mRoundCornerRadii[7] = mRoundBottomLeft ? radius : 0;

        TraceWeaver.o(132827);
        return mRoundCornerRadii;
    }

    @Override
    protected void onAttachedToWindow() {
        TraceWeaver.i(132824);
        super.onAttachedToWindow();
        // Cleared so that the next onLayout rebuilds the outline from fresh bounds.
        mIsLaidOut = false;
        TraceWeaver.o(132824);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        TraceWeaver.i(132822);
        super.onLayout(changed, left, top, right, bottom);
        mLayoutBounds.set(0, 0, right - left, bottom - top);
        // Only the first layout after attach rebuilds the outline here; later size changes reach
        // it through onSizeChanged.
        if (!mIsLaidOut) {
            mIsLaidOut = true;
            adjustClipPathBounds();
        }
        TraceWeaver.o(132822);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        TraceWeaver.i(132820);
        super.onSizeChanged(w, h, oldw, oldh);
        mLayoutBounds.set(0, 0, w, h);
        adjustClipPathBounds();
        // Offset 0 puts the image back in its bottom-aligned position for the new size.
        matrixProcess(0);
        TraceWeaver.o(132820);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable drawable) {
        TraceWeaver.i(132818);
        super.setBackgroundDrawable(drawable);
        TraceWeaver.o(132818);
    }

    // The background is managed internally; backgrounds set through this method are ignored.
    @Override
    public void setBackground(Drawable background) {
        TraceWeaver.i(132817);
        TraceWeaver.o(132817);
    }

    @Override
    public void setElevation(@Px float elevation) {
        TraceWeaver.i(132815);
        super.setElevation(elevation);
        // Keeps the stored elevation in step with elevation set from outside this class.
        mRoundingElevation = elevation;
        TraceWeaver.o(132815);
    }

    /**
     * Sets the elevation.
     *
     * @param elevation elevation size in pixel
     */
    public void setRoundingElevation(float elevation) {
        TraceWeaver.i(132830);
        mRoundingElevation = elevation;
        setElevation(mRoundingElevation);
        TraceWeaver.o(132830);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        TraceWeaver.i(132833);
        super.setImageBitmap(bitmap);
        // With no width yet, onSizeChanged applies the matrix later.
        if (getWidth() > 0) {
            matrixProcess(0);
        }
        TraceWeaver.o(132833);
    }

    /**
     * Sets corner radius.
     *
     * @param cornerRadius corner radius
     * @param topLeft top left corner
     * @param topRight top right corner
     * @param bottomRight bottom right corner
     * @param bottomLeft bottom left corner
     */
    public void setRoundedCornerRadius(int cornerRadius, boolean topLeft, boolean topRight, boolean bottomRight,
                                       boolean bottomLeft) {
        TraceWeaver.i(132831);
        // Does nothing when no value changes, which avoids a rebuild and redraw.
        if (mRoundedCornerRadius != cornerRadius || mRoundTopLeft != topLeft || mRoundTopRight != topRight
                || mRoundBottomLeft != bottomLeft || mRoundBottomRight != bottomRight) {
            mRoundedCornerRadius = cornerRadius;
            mRoundTopLeft = topLeft;
            mRoundTopRight = topRight;
            mRoundBottomLeft = bottomLeft;
            mRoundBottomRight = bottomRight;
            adjustClipPathBounds();
            // Schedules a redraw with the new outline.
            postInvalidate();
        }
        TraceWeaver.o(132831);
    }
}
