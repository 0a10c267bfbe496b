/*
 * Paints a filled rounded rectangle behind the button text that darkens and grows outward while
 * the button is focused, selected or pressed, then eases back when released. drawableStateChanged
 * picks the target state, and animateToPressed or animateToNormal runs one of two cached
 * animators. Their update listeners write mCurrentBrightness and mExpandOffset and invalidate, and
 * onDraw reads both to color and size the shape. Painting only happens while mAnimColorEnable is
 * set, either from the style attribute or through startAnimColorMode, which also picks the
 * interpolators and the inset.
 */
package com.heytap.nearx.theme1.com.color.support.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import b9.ColorAttrResolver;
import util.ViewStateHelper;

import v8.RoundRectPathBuilder;

import xl.AttrRes;
import xl.ColorResourceIds;
import xl.ButtonStyleableAttrs;

/**
 * <b>Class:</b> 动画按钮<br>
 * <b>Description:</b> 继承自Button，实现了按下高亮背景变暗的效果.<br>
 */
public class Theme1Button extends AppCompatButton {

    private static final float DEFAULT_RADIUS = 7.0f;
    private static final int NORMAL_ANIMATOR_DURATION = 300;
    private static final float TARGET_BRIGHTNESS = 0.9f;
    private static final int PRESS_ANIMATOR_DURATION = 66;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final String HOLDER_BRIGHTNESS = "brightnessHolder";
    private static final String HOLDER_EXPAND = "expandHolder";
    private static final int TARGET_EXPAND_OFFSET = 8;
    /**
     * Multiplier applied to each RGB channel of mDrawableColor; 1.0 leaves the color unchanged.
     */
    private float mCurrentBrightness = 1.0f;
    /**
     * Whole pixels the painted shape currently reaches past its inset edges on every side.
     */
    private int mExpandOffset = 0;
    protected int mDisabledColor;
    /**
     * Press and release interpolators; they stay null until startAnimColorMode runs, and each
     * animator keeps whichever one was set when it was first built.
     */
    private Interpolator mPathInterpolator1, mPathInterpolator2;
    private ValueAnimator mPressedAnimator, mNormalAnimator;
    private int mMaxExpandOffset;
    private int mOffset;
    /**
     * True from the start of the press animation until the release animation starts, so repeated
     * state changes don't restart the same animation.
     */
    private boolean mHasBrightness;
    protected int mDrawableColor;
    private boolean mAnimColorEnable;
    private static String TAG = "ColorButton";
    /**
     * The constructor replaces this radius with the styled value, falling back to DEFAULT_RADIUS.
     */
    private float mMaxBrightness, mRadius = DEFAULT_RADIUS * 3;

    public Theme1Button(Context context) {
        this(context, null);
    }

    public Theme1Button(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public Theme1Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewStateHelper.setForceDarkAllowed(this, false);
        TypedArray array =
                context.obtainStyledAttributes(
                        attrs, ButtonStyleableAttrs.button, defStyle, 0);
        mAnimColorEnable = array.getBoolean(ButtonStyleableAttrs.buttonAnimColorEnable, false);
        // Half the styled expand offset, rounded to the nearest pixel: the default 8 px gives
        // (int)(4 + 0.5) = 4, so the shape grows by 4 px per side.
        mMaxExpandOffset =
                (int) (array.getDimensionPixelOffset(ButtonStyleableAttrs.buttonExpandOffset, TARGET_EXPAND_OFFSET) / 2.0f + 0.5);
        mMaxBrightness = array.getFloat(ButtonStyleableAttrs.buttonBrightness, TARGET_BRIGHTNESS);
        mRadius = array.getDimension(ButtonStyleableAttrs.buttonRadius, DEFAULT_RADIUS);
        mDisabledColor = context.getResources().getColor(ColorResourceIds.disabledButtonColor);
        int defaultColor =
                ColorAttrResolver.resolveColor(context, AttrRes.defaultButtonColor, 0);
        mDrawableColor = array.getColor(ButtonStyleableAttrs.buttonDrawableColor, defaultColor);
        array.recycle();
    }

    private void animateToNormal() {
        if (!mHasBrightness) {
            return;
        }
        // Stopping a running press animation keeps its updates from overwriting these; the release
        // always starts from the full-press values, not from wherever the press had reached.
        cancelAnimator();

        // Built once and reused, so later changes to mMaxBrightness, mMaxExpandOffset or the
        // interpolator never reach this animator.
        if (mNormalAnimator == null) {
            mNormalAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat(HOLDER_BRIGHTNESS, mMaxBrightness, 1.0f),
                    PropertyValuesHolder.ofFloat(HOLDER_EXPAND, mMaxExpandOffset, 0));
            mNormalAnimator.setInterpolator(mPathInterpolator2);
            mNormalAnimator.setDuration(NORMAL_ANIMATOR_DURATION);
            mNormalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurrentBrightness = (float) animation.getAnimatedValue(HOLDER_BRIGHTNESS);
                    float expand = (float) animation.getAnimatedValue(HOLDER_EXPAND);
                    // Adding 0.5 before truncating rounds the non-negative offset to the nearest
                    // pixel, e.g. 2.6 becomes 3.
                    mExpandOffset = (int) (expand + 0.5);
                    invalidate();
                }
            });
        }
        mNormalAnimator.start();
        mHasBrightness = false;

    }

    private void animateToPressed() {
        if (mHasBrightness) {
            return;
        }
        cancelAnimator();

        if (mPressedAnimator == null) {
            mPressedAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat(HOLDER_BRIGHTNESS, 1.0f, mMaxBrightness),
                    PropertyValuesHolder.ofFloat(HOLDER_EXPAND, 0, mMaxExpandOffset));
            mPressedAnimator.setInterpolator(mPathInterpolator1);
            mPressedAnimator.setDuration(PRESS_ANIMATOR_DURATION);
            mPressedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurrentBrightness = (float) animation.getAnimatedValue(HOLDER_BRIGHTNESS);
                    float expand = (float) animation.getAnimatedValue(HOLDER_EXPAND);
                    mExpandOffset = (int) (expand + 0.5);
                    invalidate();
                }
            });
        }
        mPressedAnimator.start();
        mHasBrightness = true;

    }

    private void cancelAnimator() {
        if (mPressedAnimator != null && mPressedAnimator.isRunning()) {
            mPressedAnimator.cancel();
        }

        if (mNormalAnimator != null && mNormalAnimator.isRunning()) {
            mNormalAnimator.cancel();
        }

    }

    private int getAnimatorColor(int originColor) {
        // Disabled buttons get the fixed disabled color whatever the brightness.
        if (!isEnabled()) {
            return mDisabledColor;
        }
        int red = Color.red(originColor);
        int green = Color.green(originColor);
        int blue = Color.blue(originColor);
        int alpha = Color.alpha(originColor);
        // Only RGB is scaled; with brightness 0.9 a channel of 200 becomes 180 and alpha is kept.
        red = (int) (red * mCurrentBrightness);
        green = (int) (green * mCurrentBrightness);
        blue = (int) (blue * mCurrentBrightness);
        // Clamping matters only for a styled brightness above 1.0, e.g. 1.2 times 250 would give
        // 300.
        red = red > 255 ? 255 : red;
        green = green > 255 ? 255 : green;
        blue = blue > 255 ? 255 : blue;
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (!mAnimColorEnable) {
            return;
        }
        // Focus and selection count as pressed; when none applies and the view is disabled,
        // neither animation starts and the last brightness stays.
        boolean statePressed = isFocused() || isSelected() || isPressed();
        if (statePressed) {
            animateToPressed();
        } else if (isEnabled()) {
            animateToNormal();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAnimColorEnable) {
            // The shape is inset by mOffset and grown by mExpandOffset: with width 100 and both at
            // 4, it spans 4..96 at rest and 0..100 at full press.
            mFillPaint.setColor(getAnimatorColor(mDrawableColor));
            // The background grows outward by mExpandOffset while pressed.
            Rect rect = new Rect(0 - mExpandOffset + mOffset, 0 - mExpandOffset + mOffset, getWidth() - mOffset + mExpandOffset, getHeight() - mOffset + mExpandOffset);
            canvas.drawPath(RoundRectPathBuilder.buildPath(rect, mRadius), mFillPaint);
        }
        // Painting the shape before the superclass draw keeps the text on top of it.
        super.onDraw(canvas);
    }

    protected void startAnimColorMode(boolean isEnable) {
        setAnimColorEnable(isEnable);

        if (this.mAnimColorEnable) {
            // The filled path stands in for the background, so the drawable is removed to avoid
            // drawing both.
            setBackgroundDrawable(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mPathInterpolator1 = new PathInterpolator(0.25f, 0.10f, 0.10f, 1f);
                mPathInterpolator2 = new PathInterpolator(0.35f, 0.62f, 0.20f, 1f);
                // No inset here, so at full press the shape reaches past the view bounds by
                // mMaxExpandOffset.
                mOffset = 0;
            } else {
                mPathInterpolator1 = new LinearInterpolator();
                mPathInterpolator2 = new LinearInterpolator();
                // Insetting by the full expand offset keeps the fully pressed shape inside the
                // view bounds.
                mOffset = mMaxExpandOffset;
            }
        }
    }

    /**
     * Only sets the flag; unlike startAnimColorMode it leaves the background, interpolators and
     * mOffset unchanged.
     */
    public void setAnimColorEnable(boolean isAnimColorEnable) {
        this.mAnimColorEnable = isAnimColorEnable;
    }


}
