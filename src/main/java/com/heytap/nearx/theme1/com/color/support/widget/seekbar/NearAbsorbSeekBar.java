/*
 * Draws and drives a horizontal seek bar: a rounded track, a pill-shaped knob with a smaller thumb
 * inside it, and optional snap points that catch the thumb as it is dragged past them. Touch
 * events set mThumbOffsetX, the thumb's distance from the track start, and mProgress is derived
 * from it as offset × mMax / track width; setProgress goes the other way by flagging onDraw to
 * recompute the offset. Pressing grows both radii with a ValueAnimator and releasing shrinks them
 * back, while a spring fed by horizontal drag speed stretches the knob; onDraw reads all of this
 * state on each frame. Accessibility goes through an ExploreByTouchHelper that exposes the whole
 * view as one virtual item.
 */
package com.heytap.nearx.theme1.com.color.support.widget.seekbar;

import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import util.ViewStateHelper;

import java.util.Arrays;
import java.util.List;

import res.AttrRes;
import res.ButtonStyleableAttrs;

import y8.b_2;

import z8.a_2;
import z8.d_2;
import z8.e_2;
import z8.g_2;

import animation.BezierInterpolator;

public class NearAbsorbSeekBar extends View {
   private final String TAG = this.getClass().getSimpleName();
   private static final int DEFAULT_BACKGROUND_COLOR = Color.argb(12, 0, 0, 0);
   private static final float DEFAULT_BACKGROUND_RADIUS = 2.665F;
   private static final float DEFAULT_ABSORB_RATIO = 0.009F;
   private static final float DEFAULT_PROGRESS_SCALE_RADIUS = 12.0F;
   private static final float DEFAULT_PROGRESS_RADIUS = 7.0F;
   private static final int DEFAULT_PROGRESS_COLOR;
   private static final float DEFAULT_THUMB_SCALE_RADIUS = 5.0F;
   private static final float DEFAULT_THUMB_RADIUS = 4.0F;
   private static final int DEFAULT_THUMB_COLOR = -1;
   private static final int FAST_MOVE_VELOCITY = 95;
   public static final int VELOCITY_COMPUTE_TIME = 100;
   private Paint mPaint;
   private RectF mBackgroundRect;
   private int mMax;
   private int mProgress;
   /**
    * Half-width of each snap zone as a fraction of the track width; with 0.009 and a 228 px track
    * a point catches the thumb within about 2 px on either side.
    */
   private float mAbsorbRatio;
   /**
    * Snap points as fractions of the track width, so 0.5 is the middle; null disables snapping,
    * and the first entry whose zone contains the thumb is the only one checked.
    */
   private float[] mAbsorbValues;
   /**
    * Set when the thumb has snapped; while set, move events leave the thumb in place until the
    * finger travels more than the touch slop.
    */
   private boolean mIsAbsorb;
   private float mProgressRadius;
   private float mProgressScaleRadius;
   private int mThumbRadius;
   private float mThumbScaleRadius;
   /**
    * Horizontal stretch of the knob, written by the spring listener: positive values extend its
    * left edge, negative values its right edge.
    */
   private float mFastMoveScaleOffsetX;
   private float mBackgroundRadius;
   private ColorStateList mThumbColor;
   private ColorStateList mProgressColor;
   private ColorStateList mBackgroundColor;
   /**
    * Thumb distance in pixels from the track start, measured from the right end in RTL; the touch
    * code keeps it within 0 and the track width.
    */
   private float mThumbOffsetX;
   private PatternExploreByTouchHelper mExploreByTouchHelper;
   private AccessibilityEventSender mAccessibilityEventSender;
   /**
    * Set by setProgress so the next onDraw converts mProgress into mThumbOffsetX, when the view's
    * current width is at hand.
    */
   private boolean mShouldCalculateThumbX;
   private boolean mIsDragging;
   private VelocityTracker mVelocityTracker;
   private float mTouchDownX;
   private float mLastX;
   private int mTouchSlop;
   /**
    * Radii actually drawn; the press and release animators move them between the resting and
    * pressed values.
    */
   private float mCurProgressRadius;
   private float mCurThumbRadius;
   private final a_2 mSpringSystem;
   private final d_2 mFastMoveSpring;
   private e_2 mFastMoveSpringConfig;
   private ValueAnimator mAnimator;
   private NearAbsorbSeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;

   public NearAbsorbSeekBar(Context context) {
      this(context, (AttributeSet)null);
   }

   public NearAbsorbSeekBar(Context context, AttributeSet attrs) {
      this(context, attrs, AttrRes.nearAbsorbSeekBarStyle);
   }

   /**
    * Field defaults come first because ensureThumb and initAnimator, called last, read the
    * attribute values and the spring created here; each dimension attribute falls back to a dp
    * default converted to whole pixels.
    */
   public NearAbsorbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.mTouchSlop = 0;
      this.mProgress = 0;
      this.mMax = 100;
      this.mIsDragging = false;
      this.mBackgroundRect = new RectF();
      this.mAbsorbRatio = 0.009F;
      this.mSpringSystem = b_2.g();
      this.mFastMoveSpring = this.mSpringSystem.c();
      this.mFastMoveSpringConfig = e_2.a(500.0D, 30.0D);
      ViewStateHelper.setForceDarkAllowed(this, false);
      TypedArray typedArray = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.absorbSeekBar, defStyleAttr, 0);
      this.mThumbColor = typedArray.getColorStateList(ButtonStyleableAttrs.absorbSeekBarThumbColor);
      this.mThumbRadius = typedArray.getDimensionPixelSize(ButtonStyleableAttrs.absorbSeekBarThumbRadius, (int)this.dpToPx(4.0F));
      this.mThumbScaleRadius = (float)typedArray.getDimensionPixelSize(ButtonStyleableAttrs.absorbSeekBarThumbScaleRadius, (int)this.dpToPx(5.0F));
      this.mProgressScaleRadius = (float)typedArray.getDimensionPixelSize(ButtonStyleableAttrs.absorbSeekBarProgressScaleRadius, (int)this.dpToPx(12.0F));
      this.mProgressColor = typedArray.getColorStateList(ButtonStyleableAttrs.absorbSeekBarProgressColor);
      this.mProgressRadius = (float)typedArray.getDimensionPixelSize(ButtonStyleableAttrs.absorbSeekBarProgressRadius, (int)this.dpToPx(7.0F));
      this.mBackgroundColor = typedArray.getColorStateList(ButtonStyleableAttrs.absorbSeekBarBackgroundColor);
      this.mBackgroundRadius = (float)typedArray.getDimensionPixelSize(ButtonStyleableAttrs.absorbSeekBarBackgroundRadius, (int)this.dpToPx(2.665F));
      typedArray.recycle();
      this.initView();
      this.ensureThumb();
      this.initAnimator();
   }

   /**
    * Registers the accessibility helper as delegate, marks the view important for accessibility (1
    * is IMPORTANT_FOR_ACCESSIBILITY_YES) on API 16 and later, and prepares one antialiased paint
    * that every draw reuses.
    */
   private void initView() {
      this.mTouchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
      this.mExploreByTouchHelper = new NearAbsorbSeekBar.PatternExploreByTouchHelper(this);
      ViewCompat.setAccessibilityDelegate(this, this.mExploreByTouchHelper);
      if (Build.VERSION.SDK_INT >= 16) {
         ViewCompat.setImportantForAccessibility(this, 1);
      }

      this.mExploreByTouchHelper.invalidateRoot();
      this.mPaint = new Paint();
      this.mPaint.setAntiAlias(true);
      this.mPaint.setDither(true);
   }

   /**
    * Applies the spring config and listens for updates; the spring's value becomes
    * mFastMoveScaleOffsetX and each change triggers a redraw, which is how the stretch reaches the
    * screen.
    */
   private void initAnimator() {
      this.mFastMoveSpring.o(this.mFastMoveSpringConfig);
      this.mFastMoveSpring.a(new g_2() {
         public void onSpringUpdate(d_2 spring) {
            // Skips the write and the redraw when the field already equals the spring's e() value.
            if ((double)NearAbsorbSeekBar.this.mFastMoveScaleOffsetX != spring.e()) {
               NearAbsorbSeekBar.this.mFastMoveScaleOffsetX = (float)spring.c();
               NearAbsorbSeekBar.this.invalidate();
            }

         }

         public void onSpringAtRest(d_2 spring) {
         }

         public void onSpringActivate(d_2 spring) {
         }

         public void onSpringEndStateChange(d_2 spring) {
         }
      });
   }

   /**
    * Orders the radii so the thumb stays inside the knob: thumb ≤ pressed thumb and thumb ≤ knob ≤
    * pressed knob. For example a 12 px thumb with a 10 px knob raises the knob to 12 px. The drawn
    * radii then start at the resting values.
    */
   private void ensureThumb() {
      if (this.mThumbScaleRadius < (float)this.mThumbRadius) {
         this.mThumbScaleRadius = (float)this.mThumbRadius;
      }

      if (this.mProgressRadius < (float)this.mThumbRadius) {
         this.mProgressRadius = (float)this.mThumbRadius;
      }

      if (this.mProgressScaleRadius < this.mProgressRadius) {
         this.mProgressScaleRadius = this.mProgressRadius;
      }

      this.mCurProgressRadius = this.mProgressRadius;
      this.mCurThumbRadius = (float)this.mThumbRadius;
   }

   /**
    * Drops a pending progress announcement so it does not run after the view leaves the window.
    */
   protected void onDetachedFromWindow() {
      if (this.mAccessibilityEventSender != null) {
         this.removeCallbacks(this.mAccessibilityEventSender);
      }

      super.onDetachedFromWindow();
   }

   /**
    * Track and knob sit between the paddings, inset by the pressed knob radius so the largest knob
    * stays inside the view. Example: width 300, no padding, pressed radius 36 gives a 228 px track
    * from x 36 to 264; progress 50 of 100 puts the thumb 114 px in, at x 150.
    */
   protected void onDraw(Canvas canvas) {
      boolean rtl = this.isLayoutRtl();
      this.mPaint.setColor(this.getColor(this.mBackgroundColor, DEFAULT_BACKGROUND_COLOR));
      // The background reaches past each track end by its own corner radius, so the centre of each
      // rounded end lines up with the track end.
      float leftLine = (float)this.getStart() + this.mProgressScaleRadius - this.mBackgroundRadius;
      float rightLine = (float)(this.getWidth() - this.getEnd()) - this.mProgressScaleRadius + this.mBackgroundRadius;
      float progressWidth = (float)this.getWidth() - (float)this.getEnd() - this.mProgressScaleRadius * 2.0F - (float)this.getStart();
      this.mBackgroundRect.set(leftLine, (float)(this.getHeight() >> 1) - this.mBackgroundRadius, rightLine, (float)(this.getHeight() >> 1) + this.mBackgroundRadius);
      canvas.drawRoundRect(this.mBackgroundRect, this.mBackgroundRadius, this.mBackgroundRadius, this.mPaint);
      if (this.mShouldCalculateThumbX) {
         // Example: progress 25 of 100 on a 228 px track gives an offset of 57 px.
         this.mThumbOffsetX = (float)this.mProgress / (float)this.mMax * progressWidth;
         this.mShouldCalculateThumbX = false;
      }

      // In RTL the offset is measured back from the track's right end, so offset 57 on the track
      // above draws at x 207.
      float thumbX = rtl ? (float)this.getStart() + this.mProgressScaleRadius + progressWidth - this.mThumbOffsetX : (float)this.getStart() + this.mProgressScaleRadius + this.mThumbOffsetX;
      // Clamping keeps a progress above mMax drawn at the track end.
      thumbX = Math.max((float)this.getStart() + this.mProgressScaleRadius, Math.min((float)this.getStart() + this.mProgressScaleRadius + progressWidth, thumbX));
      this.mPaint.setColor(this.getColor(this.mProgressColor, DEFAULT_PROGRESS_COLOR));
      // Corner radius equals half the height, so without stretch the knob and thumb are circles.
      float circleStartX = thumbX - this.mCurProgressRadius;
      float circleEndX = thumbX + this.mCurProgressRadius;
      float circleThumbStartX = thumbX - this.mCurThumbRadius;
      float circleThumbEndX = thumbX + this.mCurThumbRadius;
      // Stretch the thumb towards the direction of a fast move.
      if (this.mFastMoveScaleOffsetX > 0.0F) {
         // Example: a stretch of 30 turns a 72 px circle into a 102 px pill reaching 30 px further
         // left.
         circleStartX -= this.mFastMoveScaleOffsetX;
         circleThumbStartX -= this.mFastMoveScaleOffsetX;
      } else {
         circleEndX -= this.mFastMoveScaleOffsetX;
         circleThumbEndX -= this.mFastMoveScaleOffsetX;
      }

      // API 21 added the drawRoundRect overload taking coordinates; older versions need a RectF,
      // allocated on every frame.
      if (Build.VERSION.SDK_INT >= 21) {
         canvas.drawRoundRect(circleStartX, (float)(this.getHeight() >> 1) - this.mCurProgressRadius, circleEndX, (float)(this.getHeight() >> 1) + this.mCurProgressRadius, this.mCurProgressRadius, this.mCurProgressRadius, this.mPaint);
      } else {
         RectF rectF = new RectF(circleStartX, (float)(this.getHeight() >> 1) - this.mCurProgressRadius, circleEndX, (float)(this.getHeight() >> 1) + this.mCurProgressRadius);
         canvas.drawRoundRect(rectF, this.mCurProgressRadius, this.mCurProgressRadius, this.mPaint);
      }

      // -1 is Color.WHITE as an ARGB int.
      this.mPaint.setColor(this.getColor(this.mThumbColor, -1));
      if (Build.VERSION.SDK_INT >= 21) {
         canvas.drawRoundRect(circleThumbStartX, (float)(this.getHeight() >> 1) - this.mCurThumbRadius, circleThumbEndX, (float)(this.getHeight() >> 1) + this.mCurThumbRadius, this.mCurThumbRadius, this.mCurThumbRadius, this.mPaint);
      } else {
         RectF rectFThumb = new RectF(circleThumbStartX, (float)(this.getHeight() >> 1) - this.mCurThumbRadius, circleThumbEndX, (float)(this.getHeight() >> 1) + this.mCurThumbRadius);
         canvas.drawRoundRect(rectFThumb, this.mCurThumbRadius, this.mCurThumbRadius, this.mPaint);
      }

   }

   /**
    * Uses the same formula and clamp as onDraw, but reads mThumbOffsetX as last stored, so after
    * setProgress it lags until the next draw.
    */
   public float getThumbCenter() {
      float width = (float)this.getWidth() - (float)this.getEnd() - this.mProgressScaleRadius * 2.0F - (float)this.getStart();
      float currentThumbX = this.isLayoutRtl() ? (float)this.getStart() + this.mProgressScaleRadius + width - this.mThumbOffsetX : (float)this.getStart() + this.mProgressScaleRadius + this.mThumbOffsetX;
      return Math.max((float)this.getStart() + this.mProgressScaleRadius, Math.min((float)this.getStart() + this.mProgressScaleRadius + width, currentThumbX));
   }

   /**
    * Width is taken from the spec as given; height is the pressed knob diameter unless the parent
    * sets it exactly (1073741824 is MeasureSpec.EXACTLY). Example: pressed radius 36 px gives 72
    * px.
    */
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int mode = MeasureSpec.getMode(heightMeasureSpec);
      int size = MeasureSpec.getSize(heightMeasureSpec);
      int w = MeasureSpec.getSize(widthMeasureSpec);
      int h = Math.round(2.0F * this.mProgressScaleRadius);
      if (mode == 1073741824) {
         h = size;
      }

      this.setMeasuredDimension(w, h);
   }

   /**
    * Action codes are MotionEvent DOWN (0), UP (1), MOVE (2) and CANCEL (3); every event on an
    * enabled view is consumed so the view keeps receiving the gesture, while a disabled view
    * returns false and changes no state.
    */
   public boolean onTouchEvent(MotionEvent event) {
      if (!this.isEnabled()) {
         return false;
      } else {
         switch(event.getAction()) {
         case 0:
            this.handleDown(event);
            // One tracker is reused across gestures and cleared on each down; move handling relies
            // on it existing, so a move must follow a down.
            if (this.mVelocityTracker == null) {
               this.mVelocityTracker = VelocityTracker.obtain();
            } else {
               this.mVelocityTracker.clear();
            }
            this.mVelocityTracker.addMovement(event);
            break;
         case 1:
         case 3:
            // Up and cancel send the spring back to zero so the stretch collapses, and releaseAnim
            // shrinks the radii whether or not a drag was active.
            this.mFastMoveSpring.n(0.0D);
            if (this.mIsDragging) {
               this.onStopTrackingTouch();
               this.setPressed(false);
            }

            this.releaseAnim();
            break;
         case 2:
            this.mVelocityTracker.addMovement(event);

            if (this.mIsDragging) {
               if (!this.mIsAbsorb) {
                  this.trackTouchEvent(event);
                  // Updated after tracking so the next move is measured from this event.
                  this.mLastX = event.getX();
               } else {
                  // While absorbed, the thumb stays until the finger moves beyond the touch slop.
                  float diff = event.getX() - this.mLastX;
                  if (Math.abs(diff) > (float)this.mTouchSlop) {
                     this.mIsAbsorb = false;
                     // Resetting mLastX before tracking makes this event's diff zero, so the thumb
                     // resumes from the snap point instead of jumping by the distance moved while
                     // it was held; both direction flags are then false, so it cannot snap again
                     // on this event.
                     this.mLastX = event.getX();
                     this.trackTouchEvent(event);
                  }
               }
            } else {
               // Starts a drag only once the finger has moved beyond the touch slop from the down
               // position.
               float x = event.getX();
               if (Math.abs(x - this.mTouchDownX) > (float)this.mTouchSlop) {
                  this.startDrag(event);
                  this.mLastX = x;
               }
            }
         }

         return true;
      }
   }

   /**
    * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp values scale by display density.
    */
   private float dpToPx(float dp) {
      return TypedValue.applyDimension(1, dp, this.getResources().getDisplayMetrics());
   }

   /**
    * Start and end are the left and right padding in either layout direction; RTL is handled by
    * mirroring the offset instead.
    */
   private int getStart() {
      return this.getPaddingLeft();
   }

   private int getEnd() {
      return this.getPaddingRight();
   }

   /**
    * Layout direction exists from API 17; value 1 is View.LAYOUT_DIRECTION_RTL.
    */
   public boolean isLayoutRtl() {
      return Build.VERSION.SDK_INT > 16 && this.getLayoutDirection() == 1;
   }

   /**
    * Resolves against the current drawable state, so setPressed can switch colours when the list
    * has pressed entries; a null list yields the default.
    */
   private int getColor(ColorStateList color, int defaultColor) {
      return color == null ? defaultColor : color.getColorForState(this.getDrawableState(), defaultColor);
   }

   private int getProgressLimit(int progress) {
      return Math.max(0, Math.min(progress, this.mMax));
   }

   public int getProgress() {
      return this.mProgress;
   }

   public int getMax() {
      return this.mMax;
   }

   /**
    * Accepts any non-negative value without comparing it to mMax and without calling the listener.
    */
   public void setProgress(int progress) {
      if (progress < 0) {
         throw new IllegalArgumentException("progress must be greater than zero");
      } else {
         this.mProgress = progress;
         this.mShouldCalculateThumbX = true;
         this.invalidate();
      }
   }

   public void setOnSeekBarChangeListener(NearAbsorbSeekBar.OnSeekBarChangeListener l) {
      this.mOnSeekBarChangeListener = l;
   }

   public void setAbsorbRatio(float ratio) {
      this.mAbsorbRatio = ratio;
   }

   /**
    * Stores a copy, so later edits to the caller's array have no effect; null is ignored and keeps
    * the previous points, while an empty array leaves none to check.
    */
   public void setAbsorbValues(float... values) {
      if (values != null) {
         this.mAbsorbValues = Arrays.copyOf(values, values.length);
      }

   }

   /**
    * Rejects non-positive values and values below the current progress; the offset is not
    * recomputed here, so the drawn position changes on the next setProgress or touch.
    */
   public void setMax(int max) {
      if (max <= 0) {
         throw new IllegalArgumentException("max cannot be greater than max");
      } else if (this.mProgress > max) {
         throw new IllegalArgumentException("progress cannot be greater than max");
      } else {
         this.mMax = max;
      }
   }

   /**
    * Moves the thumb straight under the finger, clamped to the track, then derives progress.
    * Example: track 36 to 264 (length 228), touch at 100 gives offset 64 and progress round(6400 /
    * 228) = 28; in RTL the offset is 228 - 100 + 36 = 164 and progress 72. The drag starts at
    * once, so listeners get onStartTrackingTouch before onProgressChanged, and the press animation
    * supplies the redraws.
    */
   private void handleDown(MotionEvent event) {
      this.mIsDragging = false;
      this.mTouchDownX = event.getX();
      this.mLastX = event.getX();
      float currentX = event.getX();
      float start = (float)this.getStart() + this.mProgressScaleRadius;
      float end = (float)this.getWidth() - (float)this.getEnd() - this.mProgressScaleRadius;
      float length = end - start;
      if (this.isLayoutRtl()) {
         if (currentX > end) {
            this.mThumbOffsetX = 0.0F;
         } else if (currentX < start) {
            this.mThumbOffsetX = length;
         } else {
            this.mThumbOffsetX = length - currentX + start;
         }
      } else {
         if (currentX < start) {
            this.mThumbOffsetX = 0.0F;
         } else if (currentX > end) {
            this.mThumbOffsetX = length;
         } else {
            this.mThumbOffsetX = currentX - start;
         }
      }

      int oldProgress = this.mProgress;
      this.mProgress = Math.round(this.mThumbOffsetX * (float)this.mMax / length);
      this.startDrag(event);
      if (oldProgress != this.mProgress && this.mOnSeekBarChangeListener != null) {
         this.mOnSeekBarChangeListener.onProgressChanged(this, this.mProgress, true);
      }
      this.touchAnim();
   }

   /**
    * Presses the view, which can switch state colours, marks dragging and notifies, then asks the
    * parent not to intercept.
    */
   private void startDrag(MotionEvent event) {
      this.setPressed(true);
      this.onStartTrackingTouch();
      this.attemptClaimDrag();
   }

   /**
    * Keeps a scrolling parent from taking over the gesture once dragging has begun.
    */
   private void attemptClaimDrag() {
      if (this.getParent() instanceof ViewGroup) {
         this.getParent().requestDisallowInterceptTouchEvent(true);
      }

   }

   void onStartTrackingTouch() {
      this.mIsDragging = true;
      if (this.mOnSeekBarChangeListener != null) {
         this.mOnSeekBarChangeListener.onStartTrackingTouch(this);
      }

   }

   void onStopTrackingTouch() {
      this.mIsDragging = false;
      if (this.mOnSeekBarChangeListener != null) {
         this.mOnSeekBarChangeListener.onStopTrackingTouch(this);
      }

   }

   /**
    * Adds the finger's movement since mLastX to the offset, negated in RTL because the offset
    * grows leftwards, clamps it to [0, width], checks snap points, recomputes progress and feeds
    * the drag speed to the spring.
    */
   private void trackTouchEvent(MotionEvent event) {
      float x = event.getX();
      float diff = x - this.mLastX;
      if (this.isLayoutRtl()) {
         diff = -diff;
      }

      float start = (float)this.getStart() + this.mProgressScaleRadius;
      float width = (float)this.getWidth() - (float)this.getEnd() - this.mProgressScaleRadius - start;
      // The compound assignment writes the unclamped sum first; the next line replaces it with the
      // clamped value.
      float currentThumbX = Math.max(0.0F, Math.min(width, this.mThumbOffsetX += diff));
      this.mThumbOffsetX = currentThumbX;
      if (this.mAbsorbValues != null) {
         float maxAbsorbWidth = this.mAbsorbRatio * width;
         boolean rtl = this.isLayoutRtl();
         // Direction comes from the raw screen movement, not the RTL-adjusted diff.
         boolean right = x - this.mLastX > 0.0F;
         boolean left = x - this.mLastX < 0.0F;
         float[] absorbValues = this.mAbsorbValues;
         int count = absorbValues.length;

         // Snap the thumb onto the first absorb point whose range it has entered.
         for(int i = 0; i < count; ++i) {
            float absorbValue = absorbValues[i];
            // Example: width 228 and value 0.25 give absorbX 57, mirrored to 171 in RTL.
            float absorbX = absorbValue * width;
            if (rtl) {
               absorbX = width - absorbX;
            }

            // Inside the zone the thumb snaps only when moving towards the point, so it is pulled
            // forward onto it and never back. With a 2.05 px zone around 114, a thumb at 113
            // moving right jumps to 114 while one at 115 stays; either way the loop stops at this
            // first matching point.
            if (!(currentThumbX < absorbX - maxAbsorbWidth || currentThumbX > absorbX + maxAbsorbWidth)) {
               if (rtl) {
                  if (right && currentThumbX > absorbX) {
                     this.mThumbOffsetX = absorbX;
                     this.mIsAbsorb = true;
                  } else if (left && currentThumbX < absorbX) {
                     this.mThumbOffsetX = absorbX;
                     this.mIsAbsorb = true;
                  }
               } else if (right && currentThumbX < absorbX) {
                  this.mThumbOffsetX = absorbX;
                  this.mIsAbsorb = true;
               } else if (left && currentThumbX > absorbX) {
                  this.mThumbOffsetX = absorbX;
                  this.mIsAbsorb = true;
               }
               break;
            }
         }
      }

      int oldProgress = this.mProgress;
      // Same formula as handleDown; offset 114 of 228 with max 100 gives 50.
      this.mProgress = Math.round(this.mThumbOffsetX * (float)this.mMax / width);
      this.invalidate();
      if (oldProgress != this.mProgress && this.mOnSeekBarChangeListener != null) {
         this.mOnSeekBarChangeListener.onProgressChanged(this, this.mProgress, true);
      }

      // Velocity is in pixels per 100 ms, so the 95 threshold in startFastMoveAnimation means 950
      // px per second.
      this.mVelocityTracker.computeCurrentVelocity(100);
      this.startFastMoveAnimation(this.mVelocityTracker.getXVelocity());
   }

   /**
    * Sends the spring plus or minus twice the pressed thumb radius once the speed reaches the
    * threshold and 0 otherwise; a 15 px pressed radius gives ±30.
    */
   private void startFastMoveAnimation(float velocityX) {
      if (velocityX >= 95.0F) {
         this.mFastMoveSpring.n((double)(this.mThumbScaleRadius * 2.0F));
      } else if (velocityX <= -95.0F) {
         this.mFastMoveSpring.n((double)(this.mThumbScaleRadius * -2.0F));
      } else {
         this.mFastMoveSpring.n(0.0D);
      }

   }

   /**
    * Grows both radii from their current values to the pressed values in 150 ms. Cancelling and
    * removing listeners first lets a press during a release continue from where it is, with one
    * set of listeners writing the radii. The Bezier curve is set only above API 21; older devices
    * use ValueAnimator's default interpolator.
    */
   private void touchAnim() {
      if (this.mAnimator == null) {
         this.mAnimator = new ValueAnimator();
      }

      this.mAnimator.cancel();
      this.mAnimator.removeAllUpdateListeners();
      PropertyValuesHolder radius = PropertyValuesHolder.ofFloat("radius", this.mCurThumbRadius, this.mThumbScaleRadius);
      PropertyValuesHolder progress = PropertyValuesHolder.ofFloat("progress", this.mCurProgressRadius, this.mProgressScaleRadius);
      this.mAnimator.setValues(radius, progress);
      this.mAnimator.setDuration(150L);
      if (Build.VERSION.SDK_INT > 21) {
         TimeInterpolator bezierInterpolator = new BezierInterpolator(0.0D, 0.0D, 0.2D, 1.0D, false);
         this.mAnimator.setInterpolator(bezierInterpolator);
      }

      this.mAnimator.addUpdateListener(new AnimatorUpdateListener() {
         public void onAnimationUpdate(ValueAnimator animation) {
            NearAbsorbSeekBar.this.mCurProgressRadius = (Float)animation.getAnimatedValue("progress");
            NearAbsorbSeekBar.this.mCurThumbRadius = (Float)animation.getAnimatedValue("radius");
            NearAbsorbSeekBar.this.invalidate();
         }
      });
      this.mAnimator.start();
   }

   /**
    * Mirrors touchAnim, returning the radii to their resting sizes in 120 ms from wherever the
    * press animation left them.
    */
   private void releaseAnim() {
      if (this.mAnimator == null) {
         this.mAnimator = new ValueAnimator();
      }

      this.mAnimator.cancel();
      this.mAnimator.removeAllUpdateListeners();
      float radiusThumb = this.mCurThumbRadius;
      PropertyValuesHolder radius = PropertyValuesHolder.ofFloat("radius", radiusThumb, (float)this.mThumbRadius);
      float radiusProgress = this.mCurProgressRadius;
      PropertyValuesHolder progress = PropertyValuesHolder.ofFloat("progress", radiusProgress, this.mProgressRadius);
      this.mAnimator.setValues(radius, progress);
      this.mAnimator.setDuration(120L);
      if (Build.VERSION.SDK_INT > 21) {
         TimeInterpolator bezierInterpolator = new BezierInterpolator(0.0D, 0.0D, 0.2D, 1.0D, false);
         this.mAnimator.setInterpolator(bezierInterpolator);
      }

      this.mAnimator.addUpdateListener(new AnimatorUpdateListener() {
         public void onAnimationUpdate(ValueAnimator animation) {
            NearAbsorbSeekBar.this.mCurProgressRadius = (Float)animation.getAnimatedValue("progress");
            NearAbsorbSeekBar.this.mCurThumbRadius = (Float)animation.getAnimatedValue("radius");
            NearAbsorbSeekBar.this.invalidate();
         }
      });
      this.mAnimator.start();
   }

   static {
      DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF2AD181");
   }

   /**
    * Each call cancels the pending post and posts again, so a burst of calls within 100 ms yields
    * one announcement, of the progress at run time.
    */
   private void scheduleAccessibilityEventSender() {
      if (this.mAccessibilityEventSender == null) {
         this.mAccessibilityEventSender = new NearAbsorbSeekBar.AccessibilityEventSender();
      } else {
         this.removeCallbacks(this.mAccessibilityEventSender);
      }

      this.postDelayed(this.mAccessibilityEventSender, 100L);
   }

   /**
    * Announces the progress number as text on API 16 and later, where announceForAccessibility
    * exists.
    */
   private class AccessibilityEventSender implements Runnable {
      public void run() {
         if (Build.VERSION.SDK_INT >= 16) {
            NearAbsorbSeekBar.this.announceForAccessibility(NearAbsorbSeekBar.this.mProgress + "");
         }

      }
   }

   /**
    * Exposes a single virtual item, id 0, covering the whole view, so screen readers treat the bar
    * as one control.
    */
   private final class PatternExploreByTouchHelper extends ExploreByTouchHelper {
      private Rect mTempRect = new Rect();

      public PatternExploreByTouchHelper(View forView) {
         super(forView);
      }

      /**
       * -1 is ExploreByTouchHelper.HOST_ID, so points outside the bounds map to the host view.
       */
      protected int getVirtualViewAt(float x, float y) {
         return x >= 0.0F && x <= (float)NearAbsorbSeekBar.this.getWidth() && y >= 0.0F && y <= (float)NearAbsorbSeekBar.this.getHeight() ? 0 : -1;
      }

      protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
         for(int i = 0; i < 1; ++i) {
            virtualViewIds.add(i);
         }

      }

      /**
       * Reports progress as the item index out of mMax items, with the helper's simple class name
       * as the event text.
       */
      protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
         String className = NearAbsorbSeekBar.PatternExploreByTouchHelper.class.getSimpleName();
         event.getText().add(className);
         event.setItemCount(NearAbsorbSeekBar.this.mMax);
         event.setCurrentItemIndex(NearAbsorbSeekBar.this.mProgress);
      }

      protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
         node.setContentDescription(NearAbsorbSeekBar.this.mProgress + "");
         node.setClassName(NearAbsorbSeekBar.class.getName());
         node.setBoundsInParent(this.getBoundsForVirtualView(virtualViewId));
      }

      /**
       * Returns the shared mTempRect, so each call overwrites the previous result.
       */
      private Rect getBoundsForVirtualView(int virtualViewId) {
         this.mTempRect.left = 0;
         this.mTempRect.top = 0;
         this.mTempRect.right = NearAbsorbSeekBar.this.getWidth();
         this.mTempRect.bottom = NearAbsorbSeekBar.this.getHeight();
         return this.mTempRect;
      }

      public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
         super.onPopulateAccessibilityEvent(host, event);
      }

      /**
       * Offers scroll backward (8192) while progress can go down and scroll forward (4096) while
       * it can go up, only when enabled; at 0 of 100 only forward is offered.
       */
      public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
         super.onInitializeAccessibilityNodeInfo(host, info);
         if (NearAbsorbSeekBar.this.isEnabled()) {
            int progress = NearAbsorbSeekBar.this.getProgress();
            if (progress > 0) {
               info.addAction(8192);
            }

            if (progress < NearAbsorbSeekBar.this.getMax()) {
               info.addAction(4096);
            }
         }

      }

      /**
       * For any action, sends a TYPE_VIEW_SELECTED (4) event for the item and returns false,
       * reporting the action as not performed.
       */
      protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
         this.sendEventForVirtualView(virtualViewId, 4);
         return false;
      }
   }

   /**
    * Callbacks come in the order start, progress changes, stop; fromUser is true on every call
    * this class makes, since setProgress does not notify.
    */
   public interface OnSeekBarChangeListener {
      void onProgressChanged(NearAbsorbSeekBar seekBar, int progress, boolean fromUser);

      void onStartTrackingTouch(NearAbsorbSeekBar seekBar);

      void onStopTrackingTouch(NearAbsorbSeekBar seekBar);
   }
}
