/*
 * Draws a horizontal progress bar as a rounded track with a rounded fill, replacing the platform
 * drawable. onSizeChanged sets the corner radius, and onDraw then paints the track and builds the
 * fill shape. Both use colors from state-aware tints, with fallback defaults. On API 19 and later
 * the fill is a track-sized rectangle shifted by the remaining fraction and intersected with the
 * track path. Earlier APIs draw a rectangle exactly as wide as the progress.
 */
package com.brivozo.widget;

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

import support.FeatureSupportChecker;
import res.ButtonStyleableAttrs;

public class NearHorizontalProgressBar extends ProgressBar {

    /**
     * Black at alpha 0xC, a faint gray track used when no trackColor attribute is set.
     */
    private final static int DEFAULT_TRACK_COLOR = Color.argb(0xC, 0, 0, 0);

    private final static int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF2AD181");

    private Paint paint = new Paint();

    private RectF trackRect = new RectF();

    private RectF progressRect = new RectF();

    /**
     * Stays at this value until the first onSizeChanged computes a real radius.
     */
    private int cornerRadius = Integer.MAX_VALUE;

    private ColorStateList trackTint;

    private ColorStateList progressTint;

    private Path trackPath;

    private Path progressPath;

    public NearHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, StyleResolver.resolve(0));
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // The super call always receives the resolved default style, whatever defStyleAttr was
        // passed, while the tint attributes below are read with defStyleAttr.
        super(context, attrs, StyleResolver.resolve(0));

        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, ButtonStyleableAttrs.NearHorizontalProgressBar, defStyleAttr, 0);

        trackTint = a.getColorStateList(ButtonStyleableAttrs.NearHorizontalProgressBar_trackColor);
        progressTint = a.getColorStateList(ButtonStyleableAttrs.NearHorizontalProgressBar_progressColor);

        a.recycle();

        paint.setDither(true);
        paint.setAntiAlias(true);
        // Draws through a software layer that uses this paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);

        trackPath = new Path();
        progressPath = new Path();
    }

    /**
     * Picks the tint for the current drawable state, so pressed or disabled states can change the
     * color; a missing tint gives def.
     */
    private int resolveColor(ColorStateList colors, int def) {
        if (colors == null) {
            return def;
        }

        return colors.getColorForState(getDrawableState(), def);
    }

    public boolean isRtl() {
        // Layout direction is only queried on API 17 and later; older devices always draw left to
        // right.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        progressPath.reset();
        trackPath.reset();

        int drawWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        paint.setColor(resolveColor(trackTint, DEFAULT_TRACK_COLOR));
        trackRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        trackPath.addRoundRect(trackRect, cornerRadius, cornerRadius, Path.Direction.CCW);

        // Path.op needs API 19; there the full-width progress rect is shifted and clipped to the track
        boolean supportsPathOp = Build.VERSION.SDK_INT >= 19;
        // Fraction of the bar to fill, e.g. progress 25 of max 100 gives 0.25.
        float progressWidth = (float) getProgress() / (float) getMax();

        if (isRtl()) {
            if (supportsPathOp) {
                // Example: width 220, padding 10 each side, drawWidth 200, fraction 0.25 gives
                // left round(210 - 50) = 160; the 160..360 rect clipped to the track fills
                // 160..210.
                int left = Math.round(getWidth() - getPaddingRight() - progressWidth * drawWidth);
                progressRect.set(left, getPaddingTop(), left + drawWidth, getHeight() - getPaddingBottom());
            } else {
                progressRect.set(getPaddingLeft() + drawWidth * (1f - progressWidth), getPaddingTop(),
                        getPaddingLeft() + drawWidth, getHeight() - getPaddingBottom());
            }
        } else {
            if (supportsPathOp) {
                // Example: paddingLeft 10, drawWidth 200, fraction 0.25 gives left round(10 - 150)
                // = -140, so the rect spans -140..60. The track intersection keeps 10..60, with
                // only the leading edge rounded.
                int left = Math.round(getPaddingLeft() - (1f - progressWidth) * drawWidth);
                progressRect.set(left, getPaddingTop(), left + drawWidth, getHeight() - getPaddingBottom());
            } else {
                progressRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + progressWidth * drawWidth, getHeight() - getPaddingBottom());
            }
        }
        paint.setColor(resolveColor(progressTint, DEFAULT_PROGRESS_COLOR));

        if (Build.VERSION.SDK_INT >= 19) {
            progressPath.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CCW);
            // Clipping to the track keeps the shifted rectangle inside the rounded track, so a
            // short fill takes the track's curve instead of its own full rounding.
            progressPath.op(trackPath, Path.Op.INTERSECT);
            canvas.drawPath(progressPath, paint);
        } else {
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int widthWithoutPadding = w - getPaddingRight() - getPaddingLeft();
        int heightWithoutPadding = h - getPaddingTop() - getPaddingBottom();

        // The "BP" theme code gives square corners.
        if (FeatureSupportChecker.getThemeCode().equals("BP")) {
            cornerRadius = 0;
        } else {
            // Half the smaller content dimension gives pill-shaped ends, e.g. 200 by 8 content
            // gives radius 4.
            cornerRadius = widthWithoutPadding >= heightWithoutPadding
                    ? heightWithoutPadding / 2 : widthWithoutPadding / 2;
        }
    }

}
