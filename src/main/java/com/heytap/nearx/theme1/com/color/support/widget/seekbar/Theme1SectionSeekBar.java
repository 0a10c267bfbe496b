/*
 * Draws a horizontal track with a circular thumb that snaps to mNumber + 1 evenly spaced stops,
 * and lets the user drag the thumb or move it through accessibility services. Touch input flows
 * from onTouchEvent through handleDown, trackTouchEvent and releaseAnim. A press grows the thumb
 * and progress circles. A drag blends an animated snapped target (mOverstep) with the raw finger
 * offset to give mThumbX. A release shrinks the circles and slides mThumbX onto the stop for
 * mThumbPos. mThumbX is a pixel offset from the left end of the usable track and mThumbPos is the
 * stop index; whenever the index changes through touch, the listener is told and haptic feedback
 * runs.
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
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import util.ViewStateHelper;

import d9.FeedbackHelper;

import java.util.List;

import w8.BezierInterpolator;

import xl.AttrRes;
import xl.ButtonStyleableAttrs;

@Deprecated
public class Theme1SectionSeekBar extends View {
    private final String TAG = getClass().getSimpleName();

    /**
     * Callbacks for drags; onStopTrackingTouch arrives only when the release animation finishes,
     * not at the moment the finger lifts.
     */
    public interface OnSectionSeekBarChangeListener {
        /**
         * 进度改变
         */
        void onPositionChanged(Theme1SectionSeekBar seekBar, int position);


        /**
         * 开始滑动
         *
         * @param seekBar 相应的seekbar
         */
        void onStartTrackingTouch(Theme1SectionSeekBar seekBar);

        /**
         * 停止滑动
         *
         * @param seekBar 相应的seekbar
         */
        void onStopTrackingTouch(Theme1SectionSeekBar seekBar);
    }

    /**
     * 正在移动
     */
    private static final int MOVE_ANIMATING = -1;
    /**
     * Share of the snapped target in mThumbX while dragging; the other 0.2 follows the finger, so
     * the thumb leans toward the finger but sticks near the nearest stop.
     */
    private static final float MOVE_RATIO = 0.8f;

    /**
     * Default radii below are in dp and are converted to pixels in the constructor; the default
     * width is converted in onMeasure.
     */
    private static final float DEFAULT_PROGRESS_SCALE_RADIUS = 12f;

    private static final int DEFAULT_BACKGROUND_COLOR = Color.argb(12, 0, 0, 0);
    private static final float DEFAULT_BACKGROUND_RADIUS = 2.665f; // 2.665
    private static final int DEFAULT_BACKGROUND_WIDTH = 252;
    private static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#FF2AD181");
    private static final float DEFAULT_PROGRESS_RADIUS = 7f;

    private static final int DEFAULT_THUMB_COLOR = Color.WHITE;
    private static final float DEFAULT_THUMB_RADIUS = 4f;
    private static final float DEFAULT_THUMB_SCALE_RADIUS = 5f;
    /**
     * 正在拖动标志位
     */
    private boolean mIsDragging = false;
    /**
     * 绘画基础属性
     */
    private Paint mPaint;
    private float mLastX;
    private OnSectionSeekBarChangeListener mOnStateChangeListener;
    /**
     * Snapped target position in track pixels, animated by mMoveAnimator toward the stop nearest
     * the finger.
     */
    private float mOverstep;
    /**
     * -1 marks the offset as not yet computed for the current width; onDraw then derives it from
     * mThumbPos.
     */
    private float mThumbX = -1;
    // cache overstep for temporary use.
    private float mTempOverstep;
    /**
     * 当前总共多少个item
     */
    private int mNumber = 3;
    /*触摸滑动判断标志*/
    private int mTouchSlop = 0;
    /**
     * Current stop index, kept within 0..mNumber inclusive, so the default mNumber of 3 gives four
     * stops.
     */
    private int mThumbPos = 0;

    private ColorStateList mThumbColor;
    private int mThumbRadius;
    /**
     * Radius the thumb grows to while pressed; the constructor raises it to at least mThumbRadius.
     */
    private int mThumbScaleRadius;
    private int mProgressScaleRadius;

    private ColorStateList mProgressColor;
    private int mProgressRadius;

    private ColorStateList mBackgroundColor;
    private int mBackgroundRadius;

    private RectF mBackgroundRect = new RectF();

    private float mTouchDownX;
    /**
     * Radii actually drawn; the press and release animators move them between the resting and
     * scaled values.
     */
    private int mCurThumbRadius;
    private int mCurProgressRadius;
    /**
     * 执行动画
     */
    private ValueAnimator mTouchDownAnimator;
    private ValueAnimator mTouchReleaseAnimator;
    /**
     * Finger x and thumb offset captured when a drag starts; trackTouchEvent measures the drag
     * relative to this pair.
     */
    private float mScaleTouchDownX;
    private float mScaleTouchOriginThumbX;
    private ValueAnimator mAbsorbAnimator;
    /**
     * Latest clamped finger offset, read by the move animator's listener so its blend uses the
     * newest finger position.
     */
    private float mCurrentOffset;
    private ValueAnimator mMoveAnimator;

    private PatternExploreByTouchHelper mExploreByTouchHelper;

    /**
     * Exposes the whole seek bar to accessibility as a single virtual item (id 0) whose item count
     * and current index come from mNumber and mThumbPos.
     */
    private final class PatternExploreByTouchHelper extends ExploreByTouchHelper {

        private Rect mTempRect = new Rect();

        public PatternExploreByTouchHelper(View forView) {
            super(forView);
        }

        @Override
        protected int getVirtualViewAt(float x, float y) {
            // Any point inside the view maps to virtual item 0; points outside fall back to the
            // host.
            return x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight() ? 0 : HOST_ID;
        }

        @Override
        protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            // The loop runs once, so only id 0 is reported.
            for (int i = 0; i < 1; i++) {
                virtualViewIds.add(i);
            }
        }

        @Override
        protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            String className = PatternExploreByTouchHelper.class.getSimpleName();

            event.getText().add(className);
            // Item count is mNumber even though the index can reach mNumber, because the stops run
            // from 0 to mNumber.
            event.setItemCount(mNumber);
            event.setCurrentItemIndex(mThumbPos);
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onPopulateAccessibilityEvent(host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            // Scroll actions are offered only while enabled and only toward a side that still has
            // a stop: backward when above 0, forward when below mNumber.
            if (isEnabled()) {
                if (mThumbPos > 0) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                }
                if (mThumbPos < mNumber) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                }
            }
        }

        @Override
        protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
            // The spoken description is the bare stop index, for example "2".
            accessibilityNodeInfoCompat.setContentDescription("" + mThumbPos);
            accessibilityNodeInfoCompat.setClassName(Theme1SectionSeekBar.class.getName());
            accessibilityNodeInfoCompat.setBoundsInParent(getBoundsForVirtualView(virtualViewId));
        }

        private Rect getBoundsForVirtualView(int virtualViewId) {
            mTempRect.left = 0;
            mTempRect.top = 0;
            mTempRect.right = getWidth();
            mTempRect.bottom = getHeight();

            return mTempRect;
        }

        @Override
        protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            // Any requested action only sends a selection event for the item; it does not move the
            // thumb.
            sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED);
            return false;
        }
    }

    /**
     * 获取当前滑段值
     */

    public int getThumbIndex() {
        return mThumbPos;
    }

    /**
     * 设置段数
     */
    public void setNumber(int number) {
        // At least one segment is required because the position math divides by mNumber.
        if (number < 1) {
            number = 1;
        }

        this.mNumber = number;
        // Pulls the index back inside the new range, for example from 5 to 3 when the count drops
        // to 3.
        if (mThumbPos > number) {
            mThumbPos = number;
        }

        // Before layout the width is 0, and the offset is instead computed on the first draw
        // through the -1 sentinel.
        if (getWidth() != 0) {
            calculateThumbPositionByIndex();
            invalidate();
        }
    }

    /**
     * 设置滑段值
     */
    public void setThumbIndex(int thumbIndex) {
        // Out-of-range indexes are ignored without notice, and no listener call is made here.
        if (thumbIndex >= 0 && thumbIndex <= mNumber) {
            mThumbPos = thumbIndex;
            if (getWidth() != 0) {
                calculateThumbPositionByIndex();
                // Moves the snapped target and the pending target with the thumb so the next drag
                // animates from the new stop, not the old one.
                mOverstep = mThumbX;
                mTempOverstep = mThumbX;
                invalidate();
            }
        }
    }

    /**
     * 根据设置段数计算出滑动按钮在seekbar上的位置比例
     */
    private void calculateThumbPositionByIndex() {
        int seekBarWidth = getSeekBarWidth();
        // Integer math: with a track of 300 px, 4 segments and index 3, 3 * 300 / 4 gives 225.
        mThumbX = mThumbPos * seekBarWidth / mNumber;
        // In RTL the offset stays left-based but mirrored: 225 becomes -(225 - 300) = 75.
        if (isLayoutRtl()) {
            mThumbX -= seekBarWidth;
            mThumbX = -mThumbX;
        }
    }

    public boolean isLayoutRtl() {
        // getLayoutDirection needs API 17, so older devices are always treated as left-to-right.
        return Build.VERSION.SDK_INT > 16 && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 注册监听
     */
    public void setOnSectionSeekBarChangeListener(OnSectionSeekBarChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    /**
     * dp to pixel
     */
    private int dpToPx(int dp) {
        // The cast truncates, so fractional pixel results round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * dp to pixel
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    public Theme1SectionSeekBar(Context context) {
        this(context, null);
    }

    public Theme1SectionSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.sectionSeekBarStyle);
    }

    public Theme1SectionSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewStateHelper.setForceDarkAllowed(this, false);
        // Attributes come from the XML first, then the default style attribute; missing colors
        // stay null and getColor later substitutes the defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, ButtonStyleableAttrs.Theme1SectionSeekBar, defStyleAttr, 0);

        mThumbColor = a.getColorStateList(ButtonStyleableAttrs.Theme1SectionSeekBar_nxSeekBarThumbColor);
        mThumbRadius = a.getDimensionPixelSize(ButtonStyleableAttrs.Theme1SectionSeekBar_nxSeekBarThumbRadius, (int) dpToPx(DEFAULT_THUMB_RADIUS));
        mThumbScaleRadius = a.getDimensionPixelSize(ButtonStyleableAttrs.Theme1SectionSeekBar_nxSeekBarThumbScaleRadius, (int) dpToPx(DEFAULT_THUMB_SCALE_RADIUS));

        mProgressScaleRadius = a.getDimensionPixelSize(ButtonStyleableAttrs.Theme1SectionSeekBar_nxSeekBarProgressScaleRadius, (int) dpToPx(DEFAULT_PROGRESS_SCALE_RADIUS));

        mProgressColor = a.getColorStateList(ButtonStyleableAttrs.Theme1SectionSeekBar_nxSeekBarProgressColor);
        mProgressRadius = a.getDimensionPixelSize(ButtonStyleableAttrs.Theme1SectionSeekBar_nxSeekBarProgressRadius, (int) dpToPx(DEFAULT_PROGRESS_RADIUS));

        mBackgroundColor = a.getColorStateList(ButtonStyleableAttrs.Theme1SectionSeekBar_nxSeekBarBackgroundColor);
        mBackgroundRadius = a.getDimensionPixelSize(ButtonStyleableAttrs.Theme1SectionSeekBar_nxSeekBarBackgroundRadius, (int) dpToPx(DEFAULT_BACKGROUND_RADIUS));

        a.recycle();
        // Clamps keep thumb radius ≤ thumb scale radius and thumb radius ≤ progress radius ≤
        // progress scale radius, so at rest the thumb circle never exceeds the progress circle
        // drawn under it.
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
        // The platform touch slop decides when a move counts as a drag in onTouchEvent.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mExploreByTouchHelper = new PatternExploreByTouchHelper(this);
        // The helper supplies all accessibility nodes and events for this view.
        ViewCompat.setAccessibilityDelegate(this, mExploreByTouchHelper);
        if (Build.VERSION.SDK_INT >= 16) {
            ViewCompat.setImportantForAccessibility(this, IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        // Asks the helper to rebuild the accessibility tree so the virtual item is known from the
        // start.
        mExploreByTouchHelper.invalidateRoot();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        // Without an exact width the bar takes 252 dp; the measure spec's size is not consulted in
        // that case.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = dpToPx(DEFAULT_BACKGROUND_WIDTH);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            int pTop = getPaddingTop();
            int pBottom = getPaddingBottom();
            // Without an exact height the bar is just tall enough for the largest circle, for
            // example 2 * 12 dp plus the vertical padding.
            height = 2 * mProgressScaleRadius + pTop + pBottom;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The thumb offset depends on the width, so it is recomputed on the next draw.
        mThumbX = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lazy recompute after a size change or on first draw; the snapped and pending targets are
        // reset with it.
        if (mThumbX == -1) {
            calculateThumbPositionByIndex();
            mOverstep = mThumbX;
            mTempOverstep = mThumbX;
        }

        int centerY = getPaddingTop() + ((getHeight() - getPaddingBottom() - getPaddingTop()) >> 1);
        // Insetting the track by this distance puts the center of its rounded end cap at
        // getStart() + mProgressScaleRadius, the same x as the thumb center at offset 0.
        float distance = mProgressScaleRadius - mBackgroundRadius;
        float mStartX = getStart() + distance, mEndX = getWidth() - getEnd() - distance;
        mBackgroundRect.set(mStartX, centerY - mBackgroundRadius, mEndX, centerY + mBackgroundRadius);
        mPaint.setColor(getColor(mBackgroundColor, DEFAULT_BACKGROUND_COLOR));
        canvas.drawRoundRect(mBackgroundRect, mBackgroundRadius, mBackgroundRadius, mPaint);

        // Origin of mThumbX: thumb centers run from this x to this x plus getSeekBarWidth(), which
        // keeps the largest circle inside the padding.
        final int paddingLeft = (int) (getStart() + mProgressScaleRadius);
        mPaint.setColor(getColor(mProgressColor, DEFAULT_PROGRESS_COLOR));

        // The progress circle is drawn first and the thumb circle second, so the thumb appears as
        // a dot inside it.
        canvas.drawCircle(paddingLeft + mThumbX, centerY, mCurProgressRadius, mPaint);

        mPaint.setColor(getColor(mThumbColor, DEFAULT_THUMB_COLOR));
        canvas.drawCircle(paddingLeft + mThumbX, centerY, mCurThumbRadius, mPaint);

    }

    private int getEnd() {
        return getPaddingRight();
    }

    private int getStart() {
        return getPaddingLeft();
    }

    private int getColor(ColorStateList colorStateList, int defaultColor) {
        if (colorStateList == null) {
            return defaultColor;
        }
        // Colors follow the drawable state, so setPressed during a drag can switch to pressed
        // colors.
        return colorStateList.getColorForState(getDrawableState(), defaultColor);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled bars return false and so do not consume the gesture.
        if (!isEnabled()) {
            return false;
        }
        event.getActionIndex();
        float curX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                curX = event.getX();
                // After ACTION_DOWN the drag flag is already set, so moves go straight to
                // trackTouchEvent; the slop test below runs only for moves that arrive while not
                // dragging.
                if (mIsDragging) {
                    trackTouchEvent(event, curX);
                } else if (Math.abs(curX - mTouchDownX) > mTouchSlop) {
                    // Re-anchors the drag at the current finger and thumb so the thumb does not
                    // jump by the distance already moved.
                    mScaleTouchDownX = event.getX();
                    mScaleTouchOriginThumbX = mThumbX;
                    startDrag(event);
                }
                mLastX = curX;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancelling the move animator stops it from overwriting mThumbX while the release
                // animation slides the thumb to its stop.
                if (mIsDragging) {
                    if (null != mMoveAnimator) {
                        mMoveAnimator.cancel();
                    }
                    setPressed(false);
                }
                // The release animation always runs, even when no drag was started, so the radii
                // always return to rest.
                releaseAnim();
                break;
        }
        return true;
    }


    private void handleDown(MotionEvent event) {
        mScaleTouchDownX = event.getX();
        mScaleTouchOriginThumbX = mThumbX;
        float curX = event.getX();
        //preset to limit thumb not flow outside
        int desireThumbPos = getThumbPosByX(getLimitThumbX(mScaleTouchOriginThumbX + (curX - mScaleTouchDownX)));
        // Since curX equals the anchor here, this snaps the current thumb offset, not the touch
        // point, so tapping elsewhere does not jump the thumb.
        mTempOverstep = mOverstep = getThumbXByIndex(desireThumbPos);

        mLastX = event.getX();
        // The drag begins on the press itself, so the listener's start callback fires before any
        // movement.
        startDrag(event);
        touchAnim();
    }

    private void startDrag(MotionEvent event) {
        // Pressed state also lets the color state lists show pressed colors.
        setPressed(true);
        onStartTrackingTouch();
        attemptClaimDrag();
    }


    private void touchAnim() {
        // The animator and its listener are built once and reused; the holder names "progress" and
        // "radius" must match the keys read in the listener.
        if (mTouchDownAnimator == null) {
            mTouchDownAnimator = new ValueAnimator();
            mTouchDownAnimator.setDuration(150);
            if (Build.VERSION.SDK_INT > 21) {
                mTouchDownAnimator.setInterpolator(new BezierInterpolator(0, 0, 0.2, 1, true));
            }

            mTouchDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurProgressRadius = (int) animation.getAnimatedValue("progress");
                    mCurThumbRadius = (int) animation.getAnimatedValue("radius");
                    invalidate();
                }
            });
        }

        // Skips restarting when the circles are already at full size, for example on a repeated
        // press.
        if (mCurProgressRadius != mProgressScaleRadius) {
            PropertyValuesHolder pvhValueRadius = PropertyValuesHolder.ofInt("radius", mCurThumbRadius, mThumbScaleRadius);
            PropertyValuesHolder pvhValueProgress = PropertyValuesHolder.ofInt("progress", mCurProgressRadius, mProgressScaleRadius);
            mTouchDownAnimator.setValues(pvhValueRadius, pvhValueProgress);
            mTouchDownAnimator.start();
        }
    }


    private void attemptClaimDrag() {
        // Keeps scrolling parents from intercepting and stealing the horizontal drag.
        if (getParent() instanceof ViewGroup) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void trackTouchEvent(MotionEvent event, float curX) {
        // A running absorb animation is stopped before the new finger position is applied.
        if (mAbsorbAnimator != null) {
            mAbsorbAnimator.cancel();
        }

        float distance = curX - mScaleTouchDownX;
        // Finger offset clamped to the track; with an anchor of thumb 75 px, finger at 100 px now
        // at 160 px, the offset is 135 px.
        float offset = getLimitThumbX(mScaleTouchOriginThumbX + distance);
        int desirePos = getThumbPosByX(offset);
        float desiredThumbX = getThumbXByIndex(desirePos);

        // Stored for the move animator's listener, which blends with it on each frame.
        mCurrentOffset = offset;

        // Starts a new snap animation only when the nearest stop differs both from where the
        // target is and from where it is already heading.
        if (mOverstep != desiredThumbX && mTempOverstep != desiredThumbX) {
            mTempOverstep = desiredThumbX;
            if (mMoveAnimator == null) {
                mMoveAnimator = new ValueAnimator();
                mMoveAnimator.setDuration(100);

                if (Build.VERSION.SDK_INT > 21) {
                    mMoveAnimator.setInterpolator(new BezierInterpolator(0.0, 0.0, 0.25, 1.0, true));
                }

                mMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mOverstep = (float) animation.getAnimatedValue();
                        // Same blend as below, recomputed per frame so the thumb eases toward the
                        // new stop while still following the finger.
                        mThumbX = mOverstep * MOVE_RATIO + (1 - MOVE_RATIO) * mCurrentOffset;

                        invalidate();

                        int desirePos;
                        desirePos = getThumbPosByX(mThumbX);
                        // Index changes during the animation also notify the listener and trigger
                        // feedback, once per change.
                        if (mThumbPos != desirePos) {
                            mThumbPos = desirePos;
                            if (mOnStateChangeListener != null) {
                                mOnStateChangeListener.onPositionChanged(Theme1SectionSeekBar.this, desirePos);
                            }
                            performFeedback();
                        }
                    }
                });
            }
            // Restarting from the current mOverstep lets a changed target take over smoothly from
            // mid-animation.
            mMoveAnimator.cancel();
            mMoveAnimator.setFloatValues(mOverstep, desiredThumbX);
            mMoveAnimator.start();
        }

        // Blend example: target 75 px and finger offset 100 px give 0.8 * 75 + 0.2 * 100 = 80 px.
        mThumbX = mOverstep * MOVE_RATIO + (1 - MOVE_RATIO) * offset;

        invalidate();

        desirePos = getThumbPosByX(mThumbX);
        // The index comes from the blended position, not the finger, so the reported stop changes
        // only once the thumb has actually moved past the midpoint between stops.
        if (mThumbPos != desirePos) {
            mThumbPos = desirePos;
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onPositionChanged(this, desirePos);
            }
            performFeedback();
        }
    }


    void onStartTrackingTouch() {
        // Stays true until the release animation finishes, so moves during that animation are
        // still tracked.
        mIsDragging = true;
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onStartTrackingTouch(this);
        }
    }

    void onStopTrackingTouch() {
        mIsDragging = false;
        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onStopTrackingTouch(this);
        }
    }

    /**
     * 获取 seekbar 长度
     */
    private int getSeekBarWidth() {
        // Usable travel for the thumb center: the view width minus horizontal padding and minus
        // one progress scale radius at each end.
        return getWidth() -
                getStart() - getEnd()
                - mProgressScaleRadius * 2; // 两端点会超出边界的半径宽度
    }

    /**
     * 按顺序，获取离当前滑块位置最近的节点
     *
     * @param x 当前滑块位置
     */
    private int getThumbPosByX(float x) {
        // 是否是从右向左布局
        int seekBarWidth = getSeekBarWidth();
        // Mirrors the left-based offset so index 0 sits at the right edge in RTL.
        if (isLayoutRtl()) {
            x = seekBarWidth - x;
        }
        // Rounds to the nearest stop and clamps to 0..mNumber; with a track of 300 px and 4
        // segments, x = 160 gives round(2.13) = 2.
        return Math.max(0,
                Math.min(Math.round(x * mNumber / seekBarWidth),
                        mNumber));
    }

    /**
     * Return x-axis corresponds to the index node.
     *
     * @param index start at zero
     */
    private float getThumbXByIndex(int index) {
        int width = getSeekBarWidth();
        // Float division, so unlike calculateThumbPositionByIndex no pixels are lost: index 1 of 4
        // on 300 px gives 75.
        float desiredPosition = Math.max(0, Math.min(((float) index * width) / mNumber, width));
        // In RTL the same index maps to the mirrored offset, 300 - 75 = 225.
        return isLayoutRtl() ? width - desiredPosition : desiredPosition;
    }

    private float getLimitThumbX(float thumbX) {
        final int maxSeekBarWidth = getSeekBarWidth();
        // Keeps drag offsets between 0 and the track width so the thumb never leaves the track.
        return Math.max(0f, Math.min(thumbX, maxSeekBarWidth));
    }


    private void releaseAnim() {
        final boolean isUpdateThumbX;
        final float desiredThumbX;

        // The release target is the stop for the current index, which the drag kept in step with
        // the blended thumb position.
        desiredThumbX = getThumbXByIndex(mThumbPos);
        isUpdateThumbX = mThumbX != desiredThumbX;

        // Built once; its listener reads "thumbX" only when that holder was supplied, because the
        // thumb may already sit on its stop.
        if (mTouchReleaseAnimator == null) {
            mTouchReleaseAnimator = new ValueAnimator();
            mTouchReleaseAnimator.setDuration(120);

            if (Build.VERSION.SDK_INT > 21) {
                mTouchReleaseAnimator.setInterpolator(new BezierInterpolator(0, 0, 0.2, 1, true));
            }

            mTouchReleaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurProgressRadius = (int) animation.getAnimatedValue("progress");
                    mCurThumbRadius = (int) animation.getAnimatedValue("radius");
                    // A missing thumbX holder yields null here, leaving mThumbX unchanged.
                    if (animation.getAnimatedValue("thumbX") != null) {
                        mThumbX = (float) animation.getAnimatedValue("thumbX");
                    }

                    invalidate();
                    // On the last frame the index is checked once more against the final offset,
                    // and the drag is then ended.
                    if (animation.getAnimatedFraction() == 1f) {
                        final int desirePos = getThumbPosByX(mThumbX);
                        if (mThumbPos != desirePos) {
                            mThumbPos = desirePos;
                            if (mOnStateChangeListener != null) {
                                mOnStateChangeListener.onPositionChanged(Theme1SectionSeekBar.this, desirePos);
                            }
                            performFeedback();
                        }
                        // Clears the dragging flag and tells the listener the drag is over, only
                        // after the thumb has settled.
                        onStopTrackingTouch();
                    }
                }
            });
        }

        // Stops a press animation still growing the circles so both animators do not write the
        // radii at once.
        if (mTouchDownAnimator != null) {
            mTouchDownAnimator.cancel();
        }
        // Shrinks from the current, possibly mid-animation radii back to the resting ones.
        PropertyValuesHolder pvhValueProgress = PropertyValuesHolder.ofInt("progress", mCurProgressRadius, mProgressRadius);
        PropertyValuesHolder pvhValueRadius = PropertyValuesHolder.ofInt("radius", mCurThumbRadius, mThumbRadius);

        // The thumb slide is added only when the thumb is off its stop, for example at 80 px when
        // the stop is at 75 px.
        if (isUpdateThumbX) {
            PropertyValuesHolder pvhValueThumbRadius = PropertyValuesHolder.ofFloat("thumbX", mThumbX, desiredThumbX);
            mTouchReleaseAnimator.setValues(pvhValueRadius, pvhValueProgress, pvhValueThumbRadius);
        } else {
            mTouchReleaseAnimator.setValues(pvhValueRadius, pvhValueProgress);
        }
        mTouchReleaseAnimator.start();
    }

    private void performFeedback() {
        // Runs on every index change reported through touch, from the drag, the move animator and
        // the release animator.
        FeedbackHelper.performHapticFeedback(Theme1SectionSeekBar.this, 302, 0);
    }
}
