/*
 * Draws and drives a horizontal seek bar made of a rounded track, a secondary-progress band, a
 * progress band and a circular thumb, all centered vertically. Progress is kept in mProgress
 * within 0..mMax. Setters and touch handlers clamp into that range, notify the two listener
 * interfaces and invalidate, and onDraw maps progress to a pixel position on a track inset by the
 * enlarged progress radius at both ends. A touch down jumps progress to the touched spot and
 * starts a drag; later moves follow either relative deltas or the absolute finger position,
 * depending on the move type. One shared ValueAnimator grows the thumb and progress circles on
 * press and shrinks them on release, while an ExploreByTouchHelper exposes the view as a single
 * virtual node that reports the current progress.
 */
package com.heytap.nearx.theme1.com.color.support.widget.seekbar;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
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
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import util.ViewStateHelper;

import java.util.List;

import w8.CubicBezierInterpolator;

import xl.AttrRes;
import xl.ButtonStyleableAttrs;

@Deprecated
public class Theme1SeekBar extends View {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Fallback colors that getColor uses when the matching color attribute is absent or has no
	 * entry for the current drawable state.
	 */
	private static final int DEFAULT_BACKGROUND_COLOR = Color.argb(0x0c, 0, 0, 0);
	private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF2AD181");
	private static final int DEFAULT_SECONDARYPROGRESS_COLOR = Color.argb(0x4c, 0xff, 0xff, 0xff);
	private static final int DEFAULT_THUMB_COLOR = Color.WHITE;
	/**
	 * Default sizes in dp, converted to pixels in the constructor; the scaled radii are the sizes
	 * used while pressed.
	 */
	private static final float DEFAULT_BACKGROUND_RADIUS = 2.665F;
	private static final float DEFAULT_PROGRESS_RADIUS = 3F * 2;
	private static final float DEFAULT_THUMB_RADIUS = 2F * 2;
	private static final float DEFAULT_PROGRESS_SCALE_RADIUS = 6F * 2;
	private static final float DEFAULT_THUMB_SCALE_RADIUS = 2.5F * 2;

	/**
	 * Values for setMoveType: 0 drags relative to the last finger position, 1 puts progress
	 * directly under the finger.
	 */
	public static final int MOVE_BY_DEFAULT = 0;
	public static final int MOVE_BY_FINGER = 1;

	private int mMoveType;
	private ColorStateList mBackgroundColor;
	private int mThumbRadius;
	private ColorStateList mProgressColor;
	private ColorStateList mThumbColor;
	private float mProgressRadius;
	private float mBackgroundRadius;
	private float mProgressScaleRadius;
	private ColorStateList mSecondaryProgressColor;
	private int mThumbScaleRadius;
	/**
	 * Radii actually drawn; the animator moves them between the resting and pressed sizes.
	 */
	private float mCurProgressRadius;
	private float mCurThumbRadius;

	private Paint mPaint;
	private RectF mBackgroundRect = new RectF();
	private RectF mProgressRect = new RectF();
	private RectF mSecondaryProgressRect = new RectF();
	/**
	 * Scratch rectangle reused for every half-disc end cap in onDraw, so drawing allocates
	 * nothing.
	 */
	private RectF mTempRect = new RectF();
	/**
	 * Anchor for relative dragging, set on down and on drag restart, and during a drag moved only
	 * when a move changes progress.
	 */
	private float mLastX;
	private int mTouchSlop = 0;
	private int mProgress = 0;

	private ValueAnimator mAnimator;
	private OnSeekBarChangeListener1 mOnSeekBarChangeListener1;
	private static final int RELEASE_ANIM_DURATION = 120;
	private static final int TOUCH_ANIM_DURATION = 150;
	private static final int DIRECTION_90 = 90;
	private static final int DIRECTION_180 = 180;
	/**
	 * X of the last down, compared with mTouchSlop to decide whether a move should start a drag
	 * when none is active.
	 */
	private float mTouchDownX;
	private PatternExploreByTouchHelper mExploreByTouchHelper;
	private AccessibilityManager mManager;
	private int mSecondaryProgress = 0;
	private int mMax = 100;
	/**
	 * Both flags are set by onStartTrackingTouch and cleared by onStopTrackingTouch; a size change
	 * clears only mStartDragging, which sends later moves back through the slop check.
	 */
	private boolean mIsDragging = false;
	private boolean mStartDragging = false;
	private OnSeekBarChangeListener mOnSeekBarChangeListener;
	private AccessibilityEventSender mAccessibilityEventSender;

	/**
	 * This interface also receives the progress change caused by a touch down, which the other
	 * listener does not get.
	 */
	public interface OnSeekBarChangeListener1 {

		/**
		 * Notification that the progress level has changed. Clients can use the
		 * fromUser parameter to distinguish user-initiated changes from those
		 * that occurred programmatically.
		 *
		 * @param seekBar  The Theme1SeekBar whose progress has changed
		 * @param progress The current progress level. This will be in the range
		 *                 0..max where max was set by {@link
		 *                 Theme1SeekBar#setMax(int)}. (The default value for max is 100.)
		 * @param fromUser True if the progress change was initiated by the user.
		 */
		void onProgressChanged(Theme1SeekBar seekBar, int progress, boolean fromUser);

		/**
		 * Notification that the user has started a touch gesture. Clients may
		 * want to use this to disable advancing the seekbar.
		 *
		 * @param seekBar The Theme1SeekBar in which the touch gesture began
		 */
		void onStartTrackingTouch(Theme1SeekBar seekBar);

		/**
		 * Notification that the user has finished a touch gesture. Clients may
		 * want to use this to re-enable advancing the seekbar.
		 *
		 * @param seekBar The Theme1SeekBar in which the touch gesture began
		 */
		void onStopTrackingTouch(Theme1SeekBar seekBar);
	}

	public interface OnSeekBarChangeListener {

		/**
		 * Notification that the progress level has changed. Clients can use the
		 * fromUser parameter to distinguish user-initiated changes from those
		 * that occurred programmatically.
		 *
		 * @param seekBar  The Theme1SeekBar whose progress has changed
		 * @param progress The current progress level. This will be in the range
		 *                 0..max where max was set by {@link
		 *                 Theme1SeekBar#setMax(int)}. (The default value for max is 100.)
		 * @param fromUser True if the progress change was initiated by the user.
		 */
		void onProgressChanged(Theme1SeekBar seekBar, int progress, boolean fromUser);

		/**
		 * Notification that the user has started a touch gesture. Clients may
		 * want to use this to disable advancing the seekbar.
		 *
		 * @param seekBar The Theme1SeekBar in which the touch gesture began
		 */
		void onStartTrackingTouch(Theme1SeekBar seekBar);

		/**
		 * Notification that the user has finished a touch gesture. Clients may
		 * want to use this to re-enable advancing the seekbar.
		 *
		 * @param seekBar The Theme1SeekBar in which the touch gesture began
		 */
		void onStopTrackingTouch(Theme1SeekBar seekBar);
	}

	public Theme1SeekBar(Context context) {
		this(context, null);
	}

	public Theme1SeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, AttrRes.DEFAULT_STYLE_ATTR);
	}

	public Theme1SeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewStateHelper.setForceDarkAllowed(this, false);
		// Attributes are read once here; a missing color attribute leaves its ColorStateList null,
		// and getColor then falls back to the default color.
		TypedArray a = context.obtainStyledAttributes(attrs,
			ButtonStyleableAttrs.THEME1_SEEK_BAR, defStyle, 0);
		mThumbColor = a.getColorStateList(ButtonStyleableAttrs.THUMB_COLOR);
		// Defaults are truncated to whole pixels: at density 3, 2dp becomes 6px and 2.665dp
		// becomes 7px.
		mThumbRadius = a.getDimensionPixelSize(
			ButtonStyleableAttrs.THUMB_RADIUS, (int) dpToPx(DEFAULT_THUMB_RADIUS));
		mThumbScaleRadius = a
			.getDimensionPixelSize(ButtonStyleableAttrs.THUMB_SCALE_RADIUS,
				(int) dpToPx(DEFAULT_THUMB_SCALE_RADIUS));
		mProgressScaleRadius = a.getDimensionPixelSize(
			ButtonStyleableAttrs.PROGRESS_SCALE_RADIUS,
			(int) dpToPx(DEFAULT_PROGRESS_SCALE_RADIUS));

		mProgressColor = a.getColorStateList(ButtonStyleableAttrs.PROGRESS_COLOR);
		mProgressRadius = a.getDimensionPixelSize(ButtonStyleableAttrs.PROGRESS_RADIUS,
			(int) dpToPx(DEFAULT_PROGRESS_RADIUS));

		mBackgroundColor = a.getColorStateList(ButtonStyleableAttrs.BACKGROUND_COLOR);
		mBackgroundRadius = a.getDimensionPixelSize(
			ButtonStyleableAttrs.BACKGROUND_RADIUS,
			(int) dpToPx(DEFAULT_BACKGROUND_RADIUS));
		mSecondaryProgressColor = a
			.getColorStateList(ButtonStyleableAttrs.SECONDARY_PROGRESS_COLOR);

		a.recycle();
		// initView sets up the paint, slop and accessibility, and ensureThumb then fixes the radii
		// read above and seeds the drawn radii from them.
		initView();
		ensureThumb();
	}

	/**
	 * Converts dp to pixels with the display density, e.g. 6dp at density 2 gives 12px.
	 */
	private float dpToPx(float dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}

	/**
	 * Raises radii so that thumb ≤ thumb scale and thumb ≤ progress ≤ progress scale. For example
	 * thumb 10, progress 6 and progress scale 8 become progress 10 and progress scale 10. The
	 * drawn radii then start at the resting sizes.
	 */
	private void ensureThumb() {
		if (mThumbScaleRadius < mThumbRadius) {
			mThumbScaleRadius = mThumbRadius;
		}
		if (mProgressRadius < mThumbRadius) {
			mProgressRadius = mThumbRadius;
		}
		if (mProgressScaleRadius < mProgressRadius) {
			mProgressScaleRadius = mProgressRadius;
		}
		mCurProgressRadius = mProgressRadius;
		mCurThumbRadius = mThumbRadius;
	}

	private void initView() {

		// Minimum horizontal movement in pixels before a move restarts a drag that is not active.
		mTouchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();

		mExploreByTouchHelper = new PatternExploreByTouchHelper(this);
		// The helper handles hover and builds the accessibility node tree for this view.
		ViewCompat.setAccessibilityDelegate(this, mExploreByTouchHelper);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			ViewCompat.setImportantForAccessibility(this,
				ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
		}
		mExploreByTouchHelper.invalidateRoot();
		mManager = (AccessibilityManager) getContext()
			.getSystemService(Context.ACCESSIBILITY_SERVICE);
		// One Paint is used for every layer; only its color changes between shapes.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
	}

	/**
	 * Shrinks both circles back to their resting radii starting from their current values. cancel
	 * comes first so an unfinished press animation stops and the new run begins where that one
	 * left off, with no visible jump.
	 */
	private void releaseAnim() {
		if (mAnimator == null) {
			mAnimator = new ValueAnimator();
		}
		mAnimator.cancel();
		PropertyValuesHolder pvh1 = PropertyValuesHolder
			.ofFloat("radius", mCurThumbRadius, mThumbRadius);
		PropertyValuesHolder pvh2 = PropertyValuesHolder
			.ofFloat("progress", mCurProgressRadius, mProgressRadius);
		mAnimator.setValues(pvh1, pvh2);
		mAnimator.setDuration(RELEASE_ANIM_DURATION);
		// The interpolator is set only on newer API levels; once set, it stays on the reused
		// animator.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			mAnimator
				.setInterpolator(new CubicBezierInterpolator(0.0, 0.0, 0.20, 1.0, false));
		}
		// The previous listener is replaced on every call to the reused animator. Each update copies both
		// animated radii and redraws.
		mAnimator.removeAllUpdateListeners();
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mCurProgressRadius = (Float) animation.getAnimatedValue("progress");
				mCurThumbRadius = (Float) animation.getAnimatedValue("radius");
				invalidate();
			}
		});
		mAnimator.start();
	}

	/**
	 * Start and end insets are the left and right padding in both layout directions.
	 */
	private int getStart() {
		return getPaddingLeft();
	}

	private int getEnd() {
		return getPaddingRight();
	}

	/**
	 * A negative max becomes 0, and a progress above the new max is cut down without notifying
	 * listeners. The view redraws even when nothing changed.
	 */
	public void setMax(int max) {
		if (max < 0) {
			max = 0;
		}
		if (max != mMax) {
			mMax = max;
			if (mProgress > max) {
				mProgress = max;
			}
		}
		invalidate();
	}

	public int getMax() {
		return mMax;
	}

	public int getProgress() {
		return mProgress;
	}

	/**
	 * Negative values are ignored and keep the old value; other values clamp to 0..max, e.g. 150
	 * with max 100 stores 100.
	 */
	public void setSecondaryProgress(int secondaryProgress) {
		if (secondaryProgress < 0) {
			return;
		}
		mSecondaryProgress = Math.max(0, Math.min(secondaryProgress, mMax));
		invalidate();
	}

	public int getSecondaryProgress() {
		return mSecondaryProgress;
	}

	/**
	 * Before API 17 the layout is always treated as left to right.
	 */
	public boolean isLayoutRtl() {
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN &&
			getLayoutDirection() == LAYOUT_DIRECTION_RTL;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Colors resolve against the current drawable state, so a pressed state can change them.
		mPaint.setColor(getColor(mBackgroundColor, DEFAULT_BACKGROUND_COLOR));

		// The usable length excludes mProgressScaleRadius at both ends so the enlarged circle
		// stays inside the view, and the background reaches mBackgroundRadius past each usable end
		// for its rounded caps. With width 200, no padding, scale radius 12 and background radius
		// 3, this gives start 9, end 191 and length 176.
		float backgroundStart = mProgressScaleRadius - mBackgroundRadius;
		backgroundStart += getStart();
		float backgroundEnd = getWidth() - mProgressScaleRadius - getEnd()
			+ mBackgroundRadius;
		float backgroundLength =
			getWidth() - getEnd() - mProgressScaleRadius * 2 - getStart();
		float curStart, curEnd = 0;
		float progressEnd, secProgressEnd = 0f;

		mBackgroundRect.set(backgroundStart,
			(getHeight() >> 1) - mBackgroundRadius,
			backgroundEnd, (getHeight() >> 1) + mBackgroundRadius);
		canvas.drawRoundRect(mBackgroundRect, mBackgroundRadius, mBackgroundRadius,
			mPaint);
		// In RTL, progress is measured leftward from the right end of the usable track. With the
		// numbers above, progress 50 of 100 gives 188 - 88 = 100, the same as LTR's 12 + 88.
		// Math.max(mMax, 1) avoids dividing by zero when max is 0.
		if (isLayoutRtl()) {
			curStart = getStart() + mProgressScaleRadius + backgroundLength;
			progressEnd = getStart() + mProgressScaleRadius + backgroundLength;
			secProgressEnd = getStart() + mProgressScaleRadius + backgroundLength;
			progressEnd = progressEnd - mProgress * backgroundLength / Math.max(mMax, 1);
			secProgressEnd = secProgressEnd - mSecondaryProgress * backgroundLength / Math.max(mMax, 1);

		} else {
			curStart = getStart() + mProgressScaleRadius;
			progressEnd = getStart() + mProgressScaleRadius;
			secProgressEnd = getStart() + mProgressScaleRadius;
			progressEnd = (getStart() + mProgressScaleRadius) + mProgress * backgroundLength / Math.max(mMax, 1);
			secProgressEnd = secProgressEnd + mSecondaryProgress * backgroundLength / Math.max(mMax, 1);
		}
		// Clamps the thumb position to the usable track, so it stays inside even if mProgress were
		// out of range.
		progressEnd = Math.max((getStart() + mProgressScaleRadius),
			Math.min(getStart() + mProgressScaleRadius + backgroundLength, progressEnd));

		mPaint.setColor(
			getColor(mSecondaryProgressColor, DEFAULT_SECONDARYPROGRESS_COLOR));
		// The secondary band is a plain rectangle from curStart to its end, and half-disc caps
		// round it off below.
		curEnd = secProgressEnd;
		mSecondaryProgressRect.set(curStart, mBackgroundRect.top, curEnd,
			mBackgroundRect.bottom);
		canvas.drawRect(mSecondaryProgressRect, mPaint);
		// draw curEnd of secondprogress
		if (isLayoutRtl()) {
			// drawArc with useCenter true and a 180° sweep fills a half disc: starting at 90 gives
			// the left half, at -90 the right half. The start-side cap is always drawn; the far
			// cap only when secondary progress reaches max, otherwise the band ends square.
			mTempRect.set(backgroundEnd - mBackgroundRadius * 2, mBackgroundRect.top,
				backgroundEnd, mBackgroundRect.bottom);
			canvas.drawArc(mTempRect, -90, DIRECTION_180, true, mPaint);
			if (mSecondaryProgress == mMax) {
				mTempRect.set(backgroundStart, mBackgroundRect.top,
					backgroundStart + mBackgroundRadius * 2, mBackgroundRect.bottom);
				canvas.drawArc(mTempRect, 90, DIRECTION_180, true, mPaint);
			}

		} else {
			mTempRect.set(backgroundStart, mBackgroundRect.top,
				backgroundStart + mBackgroundRadius * 2, mBackgroundRect.bottom);
			canvas.drawArc(mTempRect, 90, DIRECTION_180, true, mPaint);
			if (mSecondaryProgress == mMax) {
				mTempRect.set(backgroundEnd - mBackgroundRadius * 2, mBackgroundRect.top,
					backgroundEnd, mBackgroundRect.bottom);
				canvas.drawArc(mTempRect, -90, DIRECTION_180, true, mPaint);
			}
		}
		mPaint.setColor(getColor(mProgressColor, DEFAULT_PROGRESS_COLOR));
		// The progress band uses mProgressRadius for its half-height, so it can be thicker than
		// the track.
		mProgressRect.set(curStart, (getHeight() >> 1) - mProgressRadius, progressEnd,
			(getHeight() >> 1) + mProgressRadius);
		canvas.drawRect(mProgressRect, mPaint);
		// draw curEnd of progress
		if (isLayoutRtl()) {
			mTempRect.set(
				backgroundEnd - mBackgroundRadius - mProgressRadius, mProgressRect.top,
				(backgroundEnd - mBackgroundRadius + mProgressRadius),
				mProgressRect.bottom);
			canvas.drawArc(mTempRect, -90, DIRECTION_180, true, mPaint);

		} else {
			// The LTR start cap is a half disc centered on curStart with the progress radius.
			mTempRect.set(curStart - mProgressRadius, mProgressRect.top,
				curStart + mProgressRadius, mProgressRect.bottom);
			canvas.drawArc(mTempRect, 90, DIRECTION_180, true, mPaint);
		}
		// A progress-colored circle with the animated radius is drawn first, and the thumb circle
		// is painted over it at the same center in the thumb color.
		canvas.drawCircle(progressEnd, getHeight() >> 1, mCurProgressRadius, mPaint);

		mPaint.setColor(getColor(mThumbColor, DEFAULT_THUMB_COLOR));
		canvas.drawCircle(progressEnd, (getHeight() >> 1), mCurThumbRadius, mPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is at least twice the progress scale radius plus vertical padding, e.g. radius 12
		// with padding 4 and 4 gives 32. Any mode other than EXACTLY uses that value even when the
		// bound is larger; EXACTLY uses the spec size unless it is smaller. Width is the spec size
		// in every mode.
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int llh = Math.round(mProgressScaleRadius * 2) + getPaddingTop() + getPaddingBottom();
		int sh = MeasureSpec.getSize(heightMeasureSpec);
		int sw = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(sw, (MeasureSpec.EXACTLY != mode || (sh < llh)) ? llh : sh);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Clearing this flag sends the next moves through the slop check, which may call startDrag
		// and so onStartTrackingTouch again.
		mStartDragging = false;
	}

	/**
	 * Clamps to 0..mMax, e.g. -4 becomes 0 and 130 with max 100 becomes 100.
	 */
	private int getProgressLimit(int progress) {
		progress = Math.max(0, Math.min(progress, mMax));
		return progress;
	}

	/**
	 * Reached through startDrag; setting both flags lets ACTION_MOVE track the finger, then both
	 * listeners are told.
	 */
	void onStartTrackingTouch() {
		mIsDragging = true;
		mStartDragging = true;
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStartTrackingTouch(this);
		}
		if (null != mOnSeekBarChangeListener1) {
			mOnSeekBarChangeListener1.onStartTrackingTouch(this);
		}
	}

	void onStopTrackingTouch() {
		mIsDragging = false;
		mStartDragging = false;
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStopTrackingTouch(this);
		}
		if (null != mOnSeekBarChangeListener1) {
			mOnSeekBarChangeListener1.onStopTrackingTouch(this);
		}
	}

	/**
	 * Announces the progress as text; onDetachedFromWindow removes any pending instance posted to
	 * this view.
	 */
	private class AccessibilityEventSender implements Runnable {

		public void run() {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				announceForAccessibility(String.valueOf(mProgress));
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (null != mAccessibilityEventSender) {
			removeCallbacks(mAccessibilityEventSender);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled view returns false and does not consume the gesture; an enabled one consumes
		// every action so it keeps getting the later moves.
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				handleDown(event);
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// releaseAnim runs on every up or cancel, even when no drag was active.
				if (mIsDragging) {
					onStopTrackingTouch();
					setPressed(false);
				}
				releaseAnim();
				break;
			case MotionEvent.ACTION_MOVE:
				// Down already calls startDrag, so moves normally go straight to tracking; the
				// slop branch serves a gesture whose drag flag was cleared, for example by a size
				// change.
				if (mIsDragging && mStartDragging) {
					switch (mMoveType) {
						case MOVE_BY_DEFAULT:
							trackTouchEvent(event);
							break;
						case MOVE_BY_FINGER:
							trackTouchEventByFinger(event);
							break;
						default:
							break;
					}
				} else {
					if (Math.abs(event.getX() - mTouchDownX) > mTouchSlop) {
						startDrag(event);
						// The anchor is reset after the restart so relative mode measures from
						// here, not from the down position.
						mLastX = event.getX();
					}
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Asks the parent not to intercept, so a scrolling container does not take over the horizontal
	 * moves.
	 */
	private void attemptClaimDrag() {

		if (getParent() instanceof ViewGroup) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * Jumps progress to the touched spot. With length 176, scale radius 12, no padding and max
	 * 100, x = 100 gives (100 - 12) * 100 / 176 = 50, and RTL gives 100 - 50 = 50; x = 5 gives
	 * -3.98, which rounds to -4 and clamps to 0. Only listener1 hears of the change.
	 */
	private void handleDown(MotionEvent ev) {

		mIsDragging = false;
		mStartDragging = false;
		mTouchDownX = ev.getX();
		mLastX = ev.getX();
		int beforeProgress = mProgress;
		float length =
			getWidth() - getEnd() - mProgressScaleRadius * 2 - getStart();
		if (isLayoutRtl()) {
			mProgress = mMax - Math.round((ev.getX() - getStart() - mProgressScaleRadius)
				* mMax / length);
		} else {
			mProgress = Math.round((ev.getX() - getStart() - mProgressScaleRadius)
				* mMax / length);
		}
		mProgress = getProgressLimit(mProgress);
		// Press state, drag flags and start callbacks are set first, then the grow animation
		// begins.
		startDrag(ev);
		touchAnim();
		if (beforeProgress != mProgress) {
			if (null != mOnSeekBarChangeListener1) {
				mOnSeekBarChangeListener1.onProgressChanged(this, mProgress, true);
			}
		}
	}

	/**
	 * Relative drag: adds the pixel delta since mLastX, converted to steps; RTL negates the delta
	 * so moving left increases progress.
	 */
	private void trackTouchEvent(MotionEvent ev) {

		final float x = ev.getX();
		float dx = x - mLastX;
		if (isLayoutRtl()) {
			dx = -dx;
		}
		float length =
			getWidth() - getEnd() - mProgressScaleRadius * 2 - getStart();

		// Example: length 176, max 100 and dx 3.52 give 2 steps. Because mLastX moves only when
		// progress changes, small moves add up: three 0.4px moves each alone round to 0, but the
		// third sees dx 1.2, which gives 0.68 and rounds to 1 step.
		int rawProgress = mProgress + Math.round((dx / length) * mMax);
		int newProgress = getProgressLimit(rawProgress);
		int beforeProgress = mProgress;
		mProgress = newProgress;
		invalidate();
		// Nothing is notified when clamping leaves progress unchanged, e.g. when dragging further
		// past max.
		if (beforeProgress != mProgress) {
			mLastX = x;
			if (null != mOnSeekBarChangeListener) {
				mOnSeekBarChangeListener.onProgressChanged(this, mProgress, true);
			}
			if (null != mOnSeekBarChangeListener1) {
				mOnSeekBarChangeListener1.onProgressChanged(this, mProgress, true);
			}
		}
	}

	/**
	 * Absolute drag: progress follows the finger's position, measured from the start of the usable track.
	 * Positions past either padding edge pin to 0 or max, with RTL mirrored.
	 */
	private void trackTouchEventByFinger(MotionEvent ev) {

		int x = Math.round(ev.getX());
		int y = Math.round(ev.getY());
		int width = getWidth();
		// Usable length rounded to whole pixels, e.g. 176 in the example geometry.
		int available = Math.round(width - getEnd() - mProgressScaleRadius * 2 - getStart());
		float scale;
		float progress = 0;
		boolean layoutRtl = isLayoutRtl();

		if (layoutRtl) {
			// In RTL, points right of the right padding edge give 0 and points left of the left
			// padding edge give max.
			if (x > (width - getPaddingRight())) {
				scale = 0.0f;
			} else {
				if (x < getPaddingLeft()) {
					scale = 1.0f;
				} else {
					// RTL scale: 1 at the track's left inset and 0 at available pixels to its right.
					scale = (float) (available - x + getPaddingLeft() + mProgressScaleRadius) / (float) available;
					progress = 0f;
				}
			}
		} else {
			if (x < getPaddingLeft()) {
				scale = 0.0f;
			} else {
				if (x > (width - getPaddingRight())) {
					scale = 1.0f;
					progress = 0;
				} else {
					// LTR example: no padding, scale radius 12 and available 176, so x = 100 gives
					// 88 / 176 = 0.5 and progress 50. Points inside the padding bounds but within
					// the scale-radius inset give a scale slightly below 0 or above 1, which
					// getProgressLimit brings back into range.
					scale = (float) (x - getPaddingLeft() - mProgressScaleRadius) / (float) available;
				}
			}
		}
		progress += scale * getMax();
		int beforeProgress = mProgress;
		mProgress = getProgressLimit(Math.round(progress));
		invalidate();
		if (beforeProgress != mProgress) {
			// Keeps the relative-mode anchor in step, stored as the rounded x.
			mLastX = x;
			if (null != mOnSeekBarChangeListener) {
				mOnSeekBarChangeListener.onProgressChanged(this, mProgress, true);
			}
			if (null != mOnSeekBarChangeListener1) {
				mOnSeekBarChangeListener1.onProgressChanged(this, mProgress, true);
			}
		}
	}

	/**
	 * Grows both circles from their current values to the pressed radii. It shares the animator
	 * with releaseAnim, so a quick release cancels this run and shrinks from the partial sizes.
	 */
	private void touchAnim() {
		if (mAnimator == null) {
			mAnimator = new ValueAnimator();
		}
		mAnimator.cancel();
		PropertyValuesHolder pvh1 = PropertyValuesHolder
			.ofFloat("radius", mCurThumbRadius, mThumbScaleRadius);
		PropertyValuesHolder pvh2 = PropertyValuesHolder
			.ofFloat("progress", mCurProgressRadius, mProgressScaleRadius);
		mAnimator.setValues(pvh1, pvh2);
		mAnimator.setDuration(TOUCH_ANIM_DURATION);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			mAnimator
				.setInterpolator(new CubicBezierInterpolator(0.0, 0.0, 0.20, 1.0, false));
		}
		mAnimator.removeAllUpdateListeners();
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mCurProgressRadius = (Float) animation.getAnimatedValue("progress");
				mCurThumbRadius = (Float) animation.getAnimatedValue("radius");
				invalidate();
			}
		});
		mAnimator.start();
	}

	private void startDrag(MotionEvent event) {
		// Pressed state comes first so state colors update, then the drag flags and callbacks,
		// then the parent is asked not to intercept.
		setPressed(true);
		onStartTrackingTouch();
		attemptClaimDrag();
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		this.mOnSeekBarChangeListener = l;
	}

	/**
	 * Negative values are ignored entirely, with no redraw; larger values clamp to max. Listeners
	 * get fromUser false, and only when the value actually changes.
	 */
	public void setProgress(int progress) {
		if (progress >= 0) {
			int beforeProgress = mProgress;
			mProgress = getProgressLimit(progress);

			if (beforeProgress != mProgress) {
				if (null != mOnSeekBarChangeListener) {
					mOnSeekBarChangeListener.onProgressChanged(this, mProgress, false);
				}
				if (null != mOnSeekBarChangeListener1) {
					mOnSeekBarChangeListener1.onProgressChanged(this, mProgress, false);
				}
			}
			invalidate();
		}
	}

	/**
	 * Takes effect on the next move; any value other than the two constants makes moves do nothing
	 * while dragging.
	 */
	public void setMoveType(int type) {
		mMoveType = type;
	}

	/**
	 * A null list gives the default; otherwise the list's color for the current drawable state, or
	 * the default if no state matches.
	 */
	private int getColor(ColorStateList color, int defaultcolor) {
		return color == null ? defaultcolor : color.getColorForState(getDrawableState(),
			defaultcolor);
	}

	public void setOnSeekBarChangeListener1(OnSeekBarChangeListener1 onSeekBarChangeListener1) {
		mOnSeekBarChangeListener1 = onSeekBarChangeListener1;
	}

	/**
	 * Exposes a single virtual view, id 0, covering the whole seek bar.
	 */
	private final class PatternExploreByTouchHelper extends ExploreByTouchHelper {

		private Rect mTempRect = new Rect();

		public PatternExploreByTouchHelper(View forView) {
			super(forView);
		}

		/**
		 * The same rect is reused on every call, and the bounds are always the full view whatever
		 * the id.
		 */
		private Rect getBoundsForVirtualView(int virtualViewId) {
			mTempRect.left = 0;
			mTempRect.top = 0;
			mTempRect.right = Theme1SeekBar.this.getWidth();
			mTempRect.bottom = Theme1SeekBar.this.getHeight();
			return mTempRect;
		}

		/**
		 * Returns 0 for any point within the view's bounds, edges included, and otherwise -1, the
		 * helper's host id.
		 */
		@Override
		protected int getVirtualViewAt(float x, float y) {
			// find one
			int ret = -1;

			for (int i = 0; i < 1; i++) {
				if (x >= 0 && x <= Theme1SeekBar.this.getWidth() && y >= 0 && y <= Theme1SeekBar.this.getHeight()) {
					ret = i;
				}
			}
			return ret;
		}

		@Override
		protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
			for (int i = 0; i < 1; i++) {
				virtualViewIds.add(i);
			}
		}

		@Override
		protected void onPopulateEventForVirtualView(int virtualViewId,
													 AccessibilityEvent event) {
			// For example progress 50 with max 100 gives text "50", item count 100 and current
			// index 50.
			event.getText().add(Integer.toString(mProgress));
			event.setItemCount(mMax);
			event.setCurrentItemIndex(mProgress);
		}

		@Override
		protected void onPopulateNodeForVirtualView(int virtualViewId,
													AccessibilityNodeInfoCompat node) {
			node.setContentDescription(Integer.toString(mProgress));
			node.setClassName(Theme1SeekBar.class.getName());
			node.setBoundsInParent(getBoundsForVirtualView(virtualViewId));
		}

		@Override
		protected boolean onPerformActionForVirtualView(int virtualViewId, int action,
														Bundle arguments) {
			// Every action sends TYPE_VIEW_SELECTED for the virtual view, and returning false
			// reports the action as not handled.
			sendEventForVirtualView(virtualViewId,
				AccessibilityEvent.TYPE_VIEW_SELECTED);
			return false;
		}

		@Override
		public void onInitializeAccessibilityNodeInfo(View host,
													  AccessibilityNodeInfoCompat info) {
			super.onInitializeAccessibilityNodeInfo(host, info);
			// Scroll actions are offered only while enabled: backward above 0, forward below max,
			// so at max only backward appears.
			if (isEnabled()) {
				int progress = getProgress();
				if (progress > 0) {
					info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
				}
				if (progress < getMax()) {
					info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
				}
			}
		}

		@Override
		public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
			super.onPopulateAccessibilityEvent(host, event);
		}
	}
}
