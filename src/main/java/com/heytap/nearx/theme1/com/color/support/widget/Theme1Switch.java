/*
 * Draws an on/off switch straight onto the canvas, either as a rounded bar with a sliding
 * two-layer thumb or, in themed mode, as one of four background drawables. setChecked and toggle
 * build animators that drive the public setters by property name. Each setter stores a value and
 * invalidates, and onDraw rebuilds the thumb rectangles from those values. A loading mode runs
 * from startLoading to stopLoading: it swaps the thumb for a spinning drawable and blocks touches,
 * and stopping it flips the checked state. onMeasure snaps the thumb to its resting place for the
 * current state and sizes the view to the bar plus padding.
 */
package com.heytap.nearx.theme1.com.color.support.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.core.view.animation.PathInterpolatorCompat;

import util.DrawableLoader;
import util.ViewStateHelper;

import feedback.HapticFeedbackHelper;

import res.ButtonStyleableAttrs;
import res.DimenRes;
import res.StyleRes;

@Deprecated
public class Theme1Switch extends CompoundButton {
  private RectF mOuterCircleRectF = new RectF();
  private RectF mInnerCircleRectF = new RectF();
  private Paint mBarPaint;
  private int mPadding;
  private int mBarWidth;
  private int mBarHeight;
  private int mBarColor;
  private int mBarUnCheckedColor;
  private int mBarCheckedColor;
  private int mOuterCircleWidth;
  private int mOuterCircleColor;
  private int mOuterCircleStrokeWidth;
  private Paint mOuterCirclePaint;
  private int mInnerCircleWidth;
  private int mInnerCircleColor;
  private Paint mInnerCirclePaint;
  private int mDefaultTranslation;
  private int mCirclePadding;
  private Drawable mLoadingDrawable;
  private AnimatorSet mStartLoadingAnimator;
  private AnimatorSet mStopLoadingAnimator;
  private Drawable mThemedLoadingCheckedBackground;
  private Drawable mThemedLoadingUncheckedBackground;
  private Drawable mThemedLoadingDrawable;
  private AnimatorSet mToggleAnimator;
  /**
   * Horizontal stretch of the thumb. It is 1 at rest and peaks at 1.3 while the toggle animator
   * runs.
   */
  private float mCircleScaleX = 1;
  /**
   * Uniform scale of both thumb circles. The start-loading animation shrinks it to 0, and
   * stopLoading restores it to 1.
   */
  private float mCircleScale = 1;
  /**
   * Opacity from 0 to 1 of the inner thumb fill. It is 0 when checked, so only the outer colour
   * shows.
   */
  private float mInnerCircleAlpha;
  private float mLoadingRotation;
  private float mLoadingAlpha;
  /**
   * Starts at 0, so the non-themed spinner has no size until the start-loading animation runs.
   */
  private float mLoadingScale;
  private boolean mIsLoading = false;
  private boolean mIsLoadingStyle = false;
  private boolean mIsAttachedToWindow;
  private boolean mIsLaidOut;
  private boolean mEnableHapticFeedback;
  private OnLoadingStateChangedListener mOnLoadingStateChangedListener;
  /**
   * Builder anchored on the current toggle set's expand animator. animateWhenStateChanged attaches
   * its per-toggle animators to it.
   */
  private AnimatorSet.Builder mAnimatorBuilder;
  private Drawable mCheckedDrawable;
  private Drawable mUncheckedDrawable;
  private int mBarCheckedDisabledColor;
  private int mBarUncheckedDisabledColor;
  private int mInnerCircleCheckedDisabledColor;
  private int mInnerCircleUncheckedDisbaledColor;
  private int mOuterCircleCheckedDisabledColor;
  private int mOuterCircleUncheckedDisabledColor;
  /**
   * Thumb offset in pixels, always between 0 and mDefaultTranslation. setOuterCircleRectF reads it
   * differently for checked and unchecked and for each layout direction.
   */
  private int mCircleTranslation;
  private boolean mIsThemedEnabled;
  private AnimatorSet mThemedLoadingAnimator;

  public Theme1Switch(Context context) {
    this(context, null);
  }

  public Theme1Switch(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public Theme1Switch(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Turns off the system's automatic dark-mode recolouring so the attribute colours are drawn as
    // given.
    ViewStateHelper.setForceDarkAllowed(this, false);











    // Attributes resolve from XML, then from the theme attribute defStyleAttr, then from the
    // fallback style. Any left unset read as 0, which gives zero sizes and transparent colours.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.Theme1Switch, defStyleAttr, StyleRes.Theme1SwitchStyle);
    mBarWidth = typedArray.getDimensionPixelSize(ButtonStyleableAttrs.Theme1Switch_barWidth, 0);
    mBarHeight = typedArray.getDimensionPixelSize(ButtonStyleableAttrs.Theme1Switch_barHeight, 0);
    mOuterCircleStrokeWidth =
            typedArray.getDimensionPixelSize(ButtonStyleableAttrs.Theme1Switch_outerCircleStrokeWidth, 0);

    mBarUnCheckedColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_barUncheckedColor, 0);

    mBarCheckedColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_barCheckedColor, 0);

    mOuterCircleWidth =
            typedArray.getDimensionPixelOffset(ButtonStyleableAttrs.Theme1Switch_outerCircleWidth, 0);

    mOuterCircleColor =
            typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_outerCircleColor, 0);

    mInnerCircleWidth =
            typedArray.getDimensionPixelSize(ButtonStyleableAttrs.Theme1Switch_innerCircleWidth, 0);

    mInnerCircleColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_innerCircleColor, 0);

    mCirclePadding =
            typedArray.getDimensionPixelSize(ButtonStyleableAttrs.Theme1Switch_circlePadding, 0);

    mLoadingDrawable = DrawableLoader
            .getDrawable(context, typedArray, ButtonStyleableAttrs.Theme1Switch_loadingDrawable);

    mBarUncheckedDisabledColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_barUncheckedDisabledColor, 0);

    mBarCheckedDisabledColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_barCheckedDisabledColor, 0);

    mInnerCircleUncheckedDisbaledColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_innerCircleUncheckedDisabledColor, 0);

    mInnerCircleCheckedDisabledColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_innerCircleCheckedDisabledColor, 0);

    mOuterCircleUncheckedDisabledColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_outerCircleUncheckedDisabledColor, 0);

    mOuterCircleCheckedDisabledColor = typedArray.getColor(ButtonStyleableAttrs.Theme1Switch_outerCircleCheckedDisabledColor, 0);

    mCheckedDrawable = DrawableLoader
            .getDrawable(context, typedArray, ButtonStyleableAttrs.Theme1Switch_themedCheckedBackground);

    mUncheckedDrawable = DrawableLoader
            .getDrawable(context, typedArray, ButtonStyleableAttrs.Theme1Switch_themedUncheckedBackground);

    mThemedLoadingCheckedBackground = DrawableLoader
            .getDrawable(context, typedArray, ButtonStyleableAttrs.Theme1Switch_themedLoadingCheckedBackground);

    mThemedLoadingUncheckedBackground = DrawableLoader
            .getDrawable(context, typedArray, ButtonStyleableAttrs.Theme1Switch_themedLoadingUncheckedBackground);

    mThemedLoadingDrawable = DrawableLoader
            .getDrawable(context, typedArray, ButtonStyleableAttrs.Theme1Switch_themedLoadingDrawable);

    // Distance the thumb travels across the bar. For example, bar 40, circle padding 2 and thumb
    // 20 give 40 - 4 - 20 = 16.
    mDefaultTranslation = mBarWidth - mCirclePadding * 2 - mOuterCircleWidth;
    typedArray.recycle();
    // Extra space added on every side of the bar, both when measuring and when drawing.
    mPadding = getContext().getResources().getDimensionPixelSize(DimenRes.theme1_switch_padding);

    initPaint();
    initAnimator();
  }

  private void drawBar(Canvas canvas) {
    canvas.save();
    mBarPaint.setColor(mBarColor);
    // Disabled colours replace the animated mBarColor, so a disabled switch shows no colour
    // transition.
    if (!isEnabled()) {
      mBarPaint.setColor(isChecked() ? mBarCheckedDisabledColor : mBarUncheckedDisabledColor);
    }
    float radius = mBarHeight / (float) 2;
    // Before Lollipop the float-coordinate drawRoundRect overload is unavailable, so a RectF is
    // built instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      canvas.drawRoundRect(mPadding, mPadding, mBarWidth + mPadding, mBarHeight + mPadding,
              radius, radius, mBarPaint);
    } else {
      canvas.drawRoundRect(
              new RectF(mPadding, mPadding, mBarWidth + mPadding, mBarHeight + mPadding),
              radius, radius,
              mBarPaint);
    }
    canvas.restore();
  }

  private void drawOuterCircle(Canvas canvas) {
    canvas.save();
    // Scales about the thumb centre, so the start-loading animation collapses the circle onto its
    // own middle.
    canvas.scale(mCircleScale, mCircleScale, mOuterCircleRectF.centerX(),
            mOuterCircleRectF.centerY());
    mOuterCirclePaint.setColor(mOuterCircleColor);
    if (!isEnabled()) {
      mOuterCirclePaint.setColor(
              isChecked() ? mOuterCircleCheckedDisabledColor
                      : mOuterCircleUncheckedDisabledColor);
    }
    float radius = mOuterCircleWidth / (float) 2;
    // The rectangle is as tall as mOuterCircleWidth, so this draws a circle at rest and a pill
    // while mCircleScaleX is above 1.
    canvas.drawRoundRect(mOuterCircleRectF, radius, radius, mOuterCirclePaint);
    canvas.restore();
  }

  private void drawInnerCircle(Canvas canvas) {
    canvas.save();
    // Uses the outer rectangle's centre, so both layers shrink together around one point.
    canvas.scale(mCircleScale, mCircleScale, mOuterCircleRectF.centerX(),
            mOuterCircleRectF.centerY());
    float radius = mInnerCircleWidth / (float) 2;
    mInnerCirclePaint.setColor(mInnerCircleColor);
    if (!isEnabled()) {
      mInnerCirclePaint.setColor(
              isChecked() ? mInnerCircleCheckedDisabledColor : mInnerCircleUncheckedDisbaledColor);
    }
    // Runs after the colour is set, so it replaces that colour's own alpha. For example, 1.0 gives
    // 255 and 0.5 gives 127.
    mInnerCirclePaint.setAlpha((int) (mInnerCircleAlpha * 255));
    canvas.drawRoundRect(mInnerCircleRectF, radius, radius, mInnerCirclePaint);
    canvas.restore();
  }

  private void drawThemedBackground(Canvas canvas) {
    canvas.save();
    // The drawable depends on both loading and checked state, and its bounds match the bar's
    // rectangle.
    Drawable drawable = backgroundDrawable();
    drawable.setAlpha(drawableAlpha());
    drawable.setBounds(mPadding, mPadding, mBarWidth + mPadding, mBarHeight + mPadding);
    backgroundDrawable().draw(canvas);
    canvas.restore();
  }

  private int drawableAlpha() {
    // Enabled draws at full opacity (255); disabled gives (int) (0.5 * 255) = 127.
    float alpha = isEnabled() ? 1.0f : 0.5f;

    int drawableAlpha = (int) (alpha * 255);

    return drawableAlpha;
  }

  private void drawThemedLoading(Canvas canvas) {
    if (!mIsLoading) return;
    // A square of side mOuterCircleWidth centred in the view. For example, a 60-wide view with a
    // 20-wide thumb gives left 20 and right 40.
    int left = (getWidth() - mOuterCircleWidth) / 2;
    int right = (getWidth() + mOuterCircleWidth) / 2;
    int top = (getHeight() - mOuterCircleWidth) / 2;
    int bottom = (getHeight() + mOuterCircleWidth) / 2;
    int circleCenterX = getWidth() / 2;
    int circleCenterY = getHeight() / 2;
    canvas.save();
    // Rotates about the view centre, so the centred drawable spins in place.
    canvas.rotate(mLoadingRotation, circleCenterX, circleCenterY);
    mThemedLoadingDrawable.setBounds(left, top, right, bottom);
    mThemedLoadingDrawable.draw(canvas);
    canvas.restore();
  }

  private void drawLoading(Canvas canvas) {
    // Scales and rotates about the thumb centre. onDraw draws this before the circles, so the
    // thumb hides the spinner until the thumb shrinks away.
    canvas.save();
    canvas.scale(mLoadingScale, mLoadingScale, mOuterCircleRectF.centerX(),
            mOuterCircleRectF.centerY());
    canvas.rotate(mLoadingRotation, mOuterCircleRectF.centerX(), mOuterCircleRectF.centerY());
    if (mLoadingDrawable != null) {
      mLoadingDrawable.setBounds((int) mOuterCircleRectF.left, (int) mOuterCircleRectF.top,
              (int) mOuterCircleRectF.right, (int) mOuterCircleRectF.bottom);
      mLoadingDrawable.setAlpha((int) (mLoadingAlpha * 255));
      mLoadingDrawable.draw(canvas);
    }

    canvas.restore();
  }

  private void initAnimator() {
    initToggleAnimator();
    initStartLoadingAnimator();
    initStopLoadingAnimator();
    initThemedLoadingAnimator();
  }

  private void initPaint() {
    mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mOuterCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mInnerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  private void initStartLoadingAnimator() {
    // Cubic Bezier easing with control points (0.3, 0) and (0.1, 1). The toggle and stop-loading
    // animators use the same curve.
    Interpolator interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
    mStartLoadingAnimator = new AnimatorSet();
    ObjectAnimator circleScaleAnimator =
            ObjectAnimator.ofFloat(this, "circleScale", 1.0f, 0.0f);
    circleScaleAnimator.setInterpolator(interpolator);
    circleScaleAnimator.setDuration(433);

    ObjectAnimator loadingScaleAnimator =
            ObjectAnimator.ofFloat(this, "loadingScale", 0.5f, 1.0f);
    loadingScaleAnimator.setInterpolator(interpolator);
    loadingScaleAnimator.setDuration(550);

    ObjectAnimator loadingAlpha = ObjectAnimator.ofFloat(this, "loadingAlpha", 0.0f, 1.0f);
    loadingAlpha.setInterpolator(interpolator);
    loadingAlpha.setDuration(550);

    // The rotation repeats forever, so this set never ends on its own; stopLoading cancels it.
    ObjectAnimator loadingRotation = ObjectAnimator.ofFloat(this, "loadingRotation", 0.0f, 360f);
    loadingRotation.setRepeatCount(ValueAnimator.INFINITE);
    loadingRotation.setDuration(800);
    loadingRotation.setInterpolator(new LinearInterpolator());

    mStartLoadingAnimator.play(circleScaleAnimator).with(loadingAlpha)
            .with(loadingScaleAnimator).with(loadingRotation);
  }

  /**
   * Fades the non-themed spinner out over 100 ms. The thumb is not animated back; stopLoading sets
   * its scale to 1 at once.
   */
  private void initStopLoadingAnimator() {
    Interpolator interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
    mStopLoadingAnimator = new AnimatorSet();

    ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(this, "loadingAlpha", 1.0f, 0.0f);
    loadingAlphaAnimator.setInterpolator(interpolator);
    loadingAlphaAnimator.setDuration(100);

    mStopLoadingAnimator.play(loadingAlphaAnimator);
  }

  /**
   * Only spins; themed drawing has no thumb to shrink and no spinner fade.
   */
  private void initThemedLoadingAnimator() {
    mThemedLoadingAnimator = new AnimatorSet();
    ObjectAnimator loadingRotation = ObjectAnimator.ofFloat(this, "loadingRotation", 0.0f, 360f);
    loadingRotation.setRepeatCount(ValueAnimator.INFINITE);
    loadingRotation.setDuration(800);
    loadingRotation.setInterpolator(new LinearInterpolator());
    mThemedLoadingAnimator.play(loadingRotation);
  }

  private void initToggleAnimator() {
    Interpolator interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1);
    mToggleAnimator = new AnimatorSet();
    // An interpolator set on an AnimatorSet is applied to its child animators when the set starts,
    // including those added later through mAnimatorBuilder.
    mToggleAnimator.setInterpolator(interpolator);
    ObjectAnimator expand = ObjectAnimator.ofFloat(this, "circleScaleX", 1.0f, 1.3f);
    expand.setDuration(133);
    ObjectAnimator shrink = ObjectAnimator.ofFloat(this, "circleScaleX", 1.3f, 1.0f);
    // The shrink waits 133 ms, until the expand ends. The stretch then lasts 133 + 250 = 383 ms,
    // the same length as the translation animator.
    shrink.setStartDelay(133);
    shrink.setDuration(250);
    mAnimatorBuilder = mToggleAnimator.play(expand).with(shrink);
  }

  private void setInnerCircleRectF() {
    // Insets the outer rectangle by the stroke width, so the inner fill leaves a ring of the outer
    // colour around it.
    float left = mOuterCircleRectF.left + mOuterCircleStrokeWidth;
    float right = mOuterCircleRectF.right - mOuterCircleStrokeWidth;
    float top = mOuterCircleRectF.top + mOuterCircleStrokeWidth;
    float bottom = mOuterCircleRectF.bottom - mOuterCircleStrokeWidth;
    mInnerCircleRectF.set(left, top, right, bottom);
  }

  private void setOuterCircleRectF() {
    float left, right;
    // Checked in left-to-right and unchecked in right-to-left both anchor the right edge. The
    // other two cases anchor the left edge, and the stretch grows away from the anchored edge.
    // Example: bar 40, circle padding 2, thumb 20, travel 16. Checked in left-to-right at
    // translation 16 gives right 38+p. At translation 0 it gives right 22+p and left 2+p, the same
    // place as unchecked, so the slide is continuous.
    if (isChecked()) {
      if (!isRtlMode()) {
        right = (mBarWidth - mCirclePadding - (mDefaultTranslation - mCircleTranslation))
                + mPadding;
        left = right - mOuterCircleWidth * mCircleScaleX;
      } else {
        left = mCirclePadding + mCircleTranslation + mPadding;
        right = left + mOuterCircleWidth * mCircleScaleX;
      }
    } else {
      if (isRtlMode()) {
        right = (mBarWidth - mCirclePadding - (mDefaultTranslation - mCircleTranslation))
                + mPadding;
        left = right - mOuterCircleWidth * mCircleScaleX;
      } else {
        left = mCirclePadding + mCircleTranslation + mPadding;
        right = left + mOuterCircleWidth * mCircleScaleX;
      }
    }

    // Centres the thumb vertically on the bar. For example, bar height 24 and thumb 20 give top =
    // padding + 2.
    float top = mPadding + (mBarHeight - mOuterCircleWidth) / (float) 2;
    float bottom = top + mOuterCircleWidth;
    mOuterCircleRectF.set(left, top, right, bottom);
  }

  private boolean isRtlMode() {
    // Layout direction exists only from API 17, so earlier versions always lay out left to right.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    return false;
  }

  private void performFeedBack() {
    // Off unless setTactileFeedbackEnabled(true) has been called.
    if (isTactileFeedbackEnabled()) {
      HapticFeedbackHelper.performHapticFeedback(this, 302, 0);
    }
  }

  private Drawable backgroundDrawable() {
    if (isLoading()) {
      return isChecked() ? mThemedLoadingCheckedBackground : mThemedLoadingUncheckedBackground;
    }
    return isChecked() ? mCheckedDrawable : mUncheckedDrawable;
  }

  @Override
  protected boolean dispatchHoverEvent(MotionEvent event) {
    // In loading style, a hover exit starts loading the same way a touch does.
    if (mIsLoadingStyle && event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
      startLoading();
    }
    return super.dispatchHoverEvent(event);
  }

  public void disableThemed() {
    mIsThemedEnabled = false;
  }

  public void enableThemed() {
    mIsThemedEnabled = true;
  }

  @Override
  public CharSequence getAccessibilityClassName() {
    // Reports the platform Switch class so accessibility services announce this view as a switch.
    return Switch.class.getName();
  }

  public int getBarColor() {
    return mBarColor;
  }

  public float getCircleScale() {
    return mCircleScale;
  }

  public float getCircleScaleX() {
    return mCircleScaleX;
  }

  public int getCircleTranslation() {
    return mCircleTranslation;
  }

  public float getInnerCircleAlpha() {
    return mInnerCircleAlpha;
  }

  public float getLoadingAlpha() {
    return mLoadingAlpha;
  }

  public float getLoadingRotation() {
    return mLoadingRotation;
  }

  public float getLoadingScale() {
    return mLoadingScale;
  }

  public boolean isLoading() {
    return mIsLoading;
  }

  /**
   * Reads the flag that performFeedBack checks before each toggle's haptic pulse.
   */
  public boolean isTactileFeedbackEnabled() {
    return mEnableHapticFeedback;
  }

  @Override
  public void jumpDrawablesToCurrentState() {
    super.jumpDrawablesToCurrentState();
    // end() rather than cancel() applies the end values, so the thumb lands at its final position
    // with no visible slide.
    if ((mToggleAnimator != null) && mToggleAnimator.isStarted()) {
      mToggleAnimator.end();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mIsAttachedToWindow = true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mIsAttachedToWindow = false;
    // Clearing this makes setChecked jump without animating until the next layout.
    mIsLaidOut = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Themed mode draws only drawables and never computes the thumb rectangles.
    if (mIsThemedEnabled) {
      drawThemedBackground(canvas);
      drawThemedLoading(canvas);
    } else {
      // The rectangles are rebuilt every frame from the animated fields, so the rectangles must
      // come before the draw calls.
      setOuterCircleRectF();
      setInnerCircleRectF();
      drawBar(canvas);
      drawLoading(canvas);
      drawOuterCircle(canvas);
      drawInnerCircle(canvas);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    mIsLaidOut = true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Runs on every measure pass and puts translation, inner alpha and bar colour back to their
    // resting values for the current checked state. The reported size ignores the measure specs.
    if (isRtlMode()) {
      mCircleTranslation = isChecked() ? 0 : mDefaultTranslation;
    } else {
      mCircleTranslation = isChecked() ? mDefaultTranslation : 0;
    }
    mInnerCircleAlpha = isChecked() ? 0 : 1.0f;
    mBarColor = isChecked() ? mBarCheckedColor : mBarUnCheckedColor;
    setMeasuredDimension(mBarWidth + 2 * mPadding, mBarHeight + mPadding * 2);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // In loading style, a touch starts loading and is not consumed, so CompoundButton's own
    // click-to-toggle never runs. During loading, touches are refused entirely.
    if (mIsLoadingStyle) {
      startLoading();
      return false;
    }
    if (mIsLoading) {
      return false;
    }
    return super.onTouchEvent(event);
  }

  public void setBarColor(int barColor) {
    mBarColor = barColor;
    invalidate();
  }

  @Override
  public void setChecked(boolean checked) {
    // Returns early on no change, so an animation in progress is not restarted.
    if (checked == isChecked()) {
      return;
    }
    super.setChecked(checked);
    if (!mIsThemedEnabled) {
      boolean isChecked = isChecked();
      // Animates only once the view is both laid out and attached. Otherwise it cancels any
      // running toggle and sets the resting values directly.
      if ((mToggleAnimator != null) && mIsLaidOut && mIsAttachedToWindow) {
        animateWhenStateChanged(isChecked);
      } else {
        if (mToggleAnimator != null) {
          mToggleAnimator.cancel();
        }
        if (isRtlMode()) {
          setCircleTranslation(isChecked ? 0 : mDefaultTranslation);
        } else {
          setCircleTranslation(isChecked ? mDefaultTranslation : 0);
        }
        setInnerCircleAlpha(isChecked ? 0.0f : 1.0f);
        setBarColor(isChecked ? mBarCheckedColor : mBarUnCheckedColor);
      }
    }

    invalidate();
  }

  /**
   * ObjectAnimator finds these setters by the property names used in the init methods. Renaming
   * one silently stops its animation.
   */
  public void setCircleScale(float scale) {
    mCircleScale = scale;
    invalidate();
  }

  public void setCircleScaleX(float scaleX) {
    mCircleScaleX = scaleX;
    invalidate();
  }

  public void setCircleTranslation(int translation) {
    mCircleTranslation = translation;
    invalidate();
  }

  @Override
  public void setEnabled(boolean enabled) {

    super.setEnabled(enabled);
  }

  public void setInnerCircleAlpha(float alpha) {
    mInnerCircleAlpha = alpha;
    invalidate();
  }

  public void setLaidOut() {
    // Lets a caller mark the view as laid out, so setChecked animates even before onLayout has
    // run.
    mIsLaidOut = true;
  }

  public void setLoadingAlpha(float alpha) {
    mLoadingAlpha = alpha;
    invalidate();
  }

  public void setLoadingRotation(float rotation) {
    mLoadingRotation = rotation;
    invalidate();
  }

  public void setLoadingScale(float scale) {
    mLoadingScale = scale;
    invalidate();
  }

  public void setLoadingStyle(boolean loadingStyle) {
    mIsLoadingStyle = loadingStyle;
  }

  public void setOnLoadingStateChangedListener(
          OnLoadingStateChangedListener onLoadingStateChangedListener) {
    mOnLoadingStateChangedListener = onLoadingStateChangedListener;
  }

  public void setTactileFeedbackEnabled(boolean mEnableHapticFeedback) {
    this.mEnableHapticFeedback = mEnableHapticFeedback;
  }

  public void startLoading() {
    // Repeated calls do nothing while loading is already running, so listeners get one
    // onStartLoading per cycle.
    if (mIsLoading) {
      return;
    }

    mIsLoading = true;
    if (mIsThemedEnabled) {
      mThemedLoadingAnimator.start();
    } else {
      mStartLoadingAnimator.start();
    }
    if (mOnLoadingStateChangedListener != null) {
      mOnLoadingStateChangedListener.onStartLoading();
    }
    invalidate();
  }

  public void stopLoading() {
    // The start animators repeat forever and are cancelled before anything else. Calling this
    // while not loading does nothing further.
    if (mStartLoadingAnimator != null && mStartLoadingAnimator.isRunning()) {
      mStartLoadingAnimator.cancel();
    }
    if (mThemedLoadingAnimator != null && mThemedLoadingAnimator.isRunning()) {
      mThemedLoadingAnimator.cancel();
    }
    if (mIsLoading) {
      if (!mIsThemedEnabled) {
        mStopLoadingAnimator.start();
      }
      // Restores the thumb size at once; only the spinner fades out.
      setCircleScale(1.0f);
      mIsLoading = false;
      // Ending a load flips the checked state. mIsLoading is cleared first, so the themed
      // background switches to the plain drawable for the new state.
      toggle();
      if (mOnLoadingStateChangedListener != null) {
        mOnLoadingStateChangedListener.onStopLoading();
      }
    }
  }

  @Override
  public void toggle() {
    // Haptic feedback follows the state change and also fires when stopLoading toggles.
    setChecked(!isChecked());
    performFeedBack();
  }

  /**
   * Builds new translation, inner-alpha and bar-colour animators from the current values. A toggle
   * in mid-animation therefore continues from where the thumb is now. They are attached to a
   * freshly built expand/shrink set, so they all start together.
   */
  private void animateWhenStateChanged(boolean checked) {
    int initialTranslation = getCircleTranslation();
    int translation = 0;
    if (isRtlMode()) {
      translation = checked ? 0 : mDefaultTranslation;
    } else {
      translation = checked ? mDefaultTranslation : 0;
    }
    ObjectAnimator circleTranslationAnimator = ObjectAnimator
            .ofInt(this, "circleTranslation", initialTranslation, translation);
    // 383 ms matches the combined expand and shrink of the stretch, so sliding and stretching
    // finish together.
    circleTranslationAnimator.setDuration(383);
    ObjectAnimator innerCircleAlphaAnimator = ObjectAnimator
            .ofFloat(this, "innerCircleAlpha", getInnerCircleAlpha(), checked ? 0.0f : 1.0f);
    innerCircleAlphaAnimator.setDuration(100);

    int initialColor = getBarColor();
    int endColor = checked ? mBarCheckedColor : mBarUnCheckedColor;
    ObjectAnimator colorAnimator = null;
    // ofArgb interpolates each colour channel separately. Before Lollipop, the ArgbEvaluator gives
    // the same blend.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      colorAnimator = ObjectAnimator
              .ofArgb(this, "barColor", initialColor, endColor);
    } else {
      colorAnimator = ObjectAnimator.ofObject(this,
              "barColor", new ArgbEvaluator(), initialColor, endColor);
    }
    colorAnimator.setDuration(450);
    // Cancelling first stops the previous run, and a fresh set then holds only this toggle's
    // animators, so earlier toggles are not replayed.
    if (mToggleAnimator.isRunning()) {
      mToggleAnimator.cancel();
    }
    initToggleAnimator();
    mAnimatorBuilder.with(circleTranslationAnimator)
            .with(innerCircleAlphaAnimator)
            .with(colorAnimator);
    mToggleAnimator.start();
  }

  /**
   * onStartLoading is called after the loading animator has started. onStopLoading is called after
   * stopLoading has toggled the checked state.
   */
  public interface OnLoadingStateChangedListener {
    public void onStartLoading();

    public void onStopLoading();
  }
}
