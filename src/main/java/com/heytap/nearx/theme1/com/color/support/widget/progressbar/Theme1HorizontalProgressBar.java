/*
 * Draws a horizontal progress bar as a pill-shaped track with a filled segment, both in colors
 * that follow the view's drawable state. The constructor reads two color lists from styled
 * attributes and allocates the paint, rects and paths that every draw reuses. onSizeChanged sets
 * the corner radius, and onDraw paints the track first, then the progress on top of it. On KitKat
 * and later the progress rect keeps the full content width and slides in from outside the track,
 * clipped to the track's shape; older versions shrink the rect instead.
 */
package com.heytap.nearx.theme1.com.color.support.widget.progressbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import xl.AttrRes;
import xl.ButtonStyleableAttrs;

@Deprecated
public class Theme1HorizontalProgressBar extends ProgressBar {

    private Paint mPaint;
    private RectF mBackgroundRect;
    private RectF mProgressRect;
    private Path mPath;
    private Path mProgressPath;

    /**
     * Stays at Integer.MAX_VALUE until onSizeChanged replaces it with half the smaller content
     * dimension.
     */
    private int mRadius = Integer.MAX_VALUE;

    private static final int DEFAULT_BACKGROUND_COLOR = Color.argb(12, 0x00, 0x00, 0x00);
    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF2AD181");

    private ColorStateList mBackgroundColor;
    private ColorStateList mProgressColor;

    public Theme1HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public Theme1HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.theme1HorizontalProgressBarStyle);
    }

    public Theme1HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is passed to both the superclass and the attribute lookup.
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.Theme1HorizontalProgressBar, defStyleAttr, 0);
        mBackgroundColor = a.getColorStateList(ButtonStyleableAttrs.Theme1HorizontalProgressBar_progressBackgroundColor);
        mProgressColor = a.getColorStateList(ButtonStyleableAttrs.Theme1HorizontalProgressBar_progressColor);
        a.recycle();

        mPaint = new Paint();
        mBackgroundRect = new RectF();
        mProgressRect = new RectF();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPath = new Path();
        mProgressPath = new Path();
    }

    /**
     * Falls back to the default when the attribute was not set, or when the list has no color for
     * the current state.
     */
    private int getStateColor(ColorStateList colors, int defaultColor) {
        return colors != null ? colors.getColorForState(getDrawableState(), defaultColor) : defaultColor;
    }

    @TargetApi(17)
    public boolean isLayoutRtl() {
        // getLayoutDirection only exists from API 17, so older versions always fill left to right.
        if (Build.VERSION.SDK_INT > 16) {
            return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        mProgressPath.reset();
        mPath.reset();

        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        mPaint.setColor(getStateColor(mBackgroundColor, DEFAULT_BACKGROUND_COLOR));
        mBackgroundRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        paramCanvas.drawRoundRect(mBackgroundRect, mRadius, mRadius, mPaint);
        mPath.addRoundRect(mBackgroundRect, mRadius, mRadius, Path.Direction.CCW);
        boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // For example, progress 30 with max 100 gives 0.3.
        float ratio = getProgress() / (float) getMax();
        if (isLayoutRtl()) {
            if (isKitKatOrLater) {
                // Example: width 200, padding 10 on each side, content 180, ratio 0.25 gives
                // position round(190 - 45) = 145, a rect from 145 to 325. Clipping to the track
                // leaves 145 to 190, so 45 px fill from the right edge.
                int position = Math.round((getWidth() - getPaddingRight()) - (ratio * contentWidth));
                mProgressRect.set(position, getPaddingTop(), position + contentWidth, getHeight() - getPaddingBottom());
            } else {
                // Before KitKat the rect shrinks to just the filled width from the right, because
                // it is drawn without clipping.
                mProgressRect.set(getPaddingLeft() + (1 - ratio) * contentWidth, getPaddingTop(), getPaddingLeft() + contentWidth, getHeight() - getPaddingBottom());
            }
        } else {
            if (isKitKatOrLater) {
                // Same numbers: round(10 - 135) = -125, a rect from -125 to 55; clipping leaves 10
                // to 55. Keeping the full width gives the leading edge the same rounded end as the
                // track.
                int position = Math.round(getPaddingLeft() - ((1 - ratio) * contentWidth));
                mProgressRect.set(position, getPaddingTop(), position + contentWidth, getHeight() - getPaddingBottom());
            } else {
                // Without path clipping the rect must end exactly at the filled width, starting
                // from the left padding.
                mProgressRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + ratio * contentWidth, getHeight() - getPaddingBottom());
            }
        }
        mPaint.setColor(getStateColor(mProgressColor, DEFAULT_PROGRESS_COLOR));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mProgressPath.addRoundRect(mProgressRect, mRadius, mRadius, Path.Direction.CCW);
            // The intersection trims the part of the sliding rect that lies outside the track, so
            // the fill keeps the track's rounded ends.
            mProgressPath.op(mPath, Path.Op.INTERSECT);
            paramCanvas.drawPath(mProgressPath, mPaint);
        } else {
            paramCanvas.drawRoundRect(mProgressRect, mRadius, mRadius, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int containerWidth = width - getPaddingRight() - getPaddingLeft();
        int containerHeight = height - getPaddingTop() - getPaddingBottom();
        // Example: a 200x20 view with 10 px padding on the left and right and none vertically has
        // 180x20 content and gets radius 10, which makes the short ends semicircular.
        mRadius = containerWidth >= containerHeight ? containerHeight / 2 : containerWidth / 2;
    }

}
