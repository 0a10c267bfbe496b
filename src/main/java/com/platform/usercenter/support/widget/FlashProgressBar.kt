/*
 * Draws a highlight bitmap that sweeps left to right over the filled part of a ProgressBar each
 * time the progress changes. Either setProgress overload calls startAnimation, which makes one
 * ValueAnimator. Each animator update stores the line's left edge in mLeftRegion and calls
 * invalidate, and onDraw then paints the bitmap there, clipped to the filled width. The animator
 * restarts itself after each sweep until progress equals max. It is released at max or on detach,
 * so a later change builds a new one.
 */
package com.platform.usercenter.support.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ProgressBar

import com.platform.usercenter.ui.R

import interpolator.FlashInterpolator

import nightmode.NightModeUtil

class FlashProgressBar : ProgressBar {
    companion object {
        private const val ANIMATION_DELAY = 200
        private const val ANIMATION_DURATION = 800
        /**
         * Out of 255, so about half opacity; it is set only in night mode.
         */
        private const val ALPHA_50_PERCENT = 127
    }

    /**
     * Holds the cached display width in pixels, where 0 means it has not been read yet.
     */
    private var mScreenWidth = 0
    private var mAnimator: ValueAnimator? = null

    private val mPaint: Paint
    private val mFlashLineBitmap: Bitmap
    private val mFlashLineWidth: Int
    private val mTmpSrcRect: Rect
    private val mTmpDstRect: Rect

    // start position of light line
    private var mLeftRegion = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
      NightModeUtil.setForceDarkAllowed(this, false)
        mFlashLineBitmap = BitmapFactory.decodeResource(resources, R.drawable.line)
        mFlashLineWidth = mFlashLineBitmap.width
        val height = mFlashLineBitmap.height

        mPaint = Paint()
      if (NightModeUtil.isNightMode(context)) {
        mPaint.alpha = ALPHA_50_PERCENT
      }
        // Both rects keep the bitmap's full height; their horizontal edges are filled in by onDraw
        // for each clipped frame.
        mTmpSrcRect = Rect()
        mTmpSrcRect.apply {
            left = 0
            top = 0
            bottom = height
        }
        mTmpDstRect = Rect()
        mTmpDstRect.apply {
            top = 0
            bottom = height
        }
    }

    private fun getScreenWidth(): Int {
        if (mScreenWidth == 0) {
            mScreenWidth = context.resources.displayMetrics.widthPixels
        }
        return mScreenWidth
    }

    private fun startAnimation() {
        if (mAnimator == null) {
            // The sweep covers the screen width, not the view width, so on a narrower view the
            // line leaves the view before the animation ends.
            mAnimator = ValueAnimator.ofFloat(0f, getScreenWidth().toFloat())
            mAnimator?.duration = ANIMATION_DURATION.toLong()
            mAnimator?.interpolator = FlashInterpolator()
            mAnimator?.startDelay = ANIMATION_DELAY.toLong()
            mAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (progress == max && mAnimator != null) {
                        // Listeners are removed before cancel, which also fires onAnimationEnd, so
                        // this handler does not run again.
                        mAnimator?.apply {
                            removeAllListeners()
                            removeAllUpdateListeners()
                            cancel()
                        }
                        mAnimator = null
                    } else if (mAnimator != null) {
                        // The sweep repeats, each time after the start delay, while progress is
                        // below max.
                        mAnimator?.start()
                    }
                }
            })
            mAnimator?.addUpdateListener {
                mLeftRegion = it.animatedValue as Float
                invalidate()
            }
        }
        // A sweep already in progress is not restarted by further progress changes.
        if (mAnimator?.isRunning == false) {
            mAnimator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mAnimator != null) {
            mAnimator?.apply {
                removeAllListeners()
                removeAllUpdateListeners()
                cancel()
            }
            mAnimator = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // While the animator waits out its start delay it is not running, so nothing is drawn.
        if (mAnimator != null && mAnimator?.isRunning == true) {
            // For example, progress 30 of max 100 on a 400px view gives 120.
            val progressRight: Float = (progress * width).toFloat() / max

            if (mLeftRegion <= progressRight) {
                if (mLeftRegion + mFlashLineWidth <= progressRight) {
                    canvas.drawBitmap(mFlashLineBitmap, mLeftRegion, 0f, mPaint)
                } else {
                    // clip the line at the progress end
                    mTmpSrcRect.apply {
                        // For example, a 40px line at 100 with progressRight 120 gives src right
                        // 20 and dst 100 to 120, so the left 20px are drawn without scaling.
                        right = (progressRight - mLeftRegion).toInt()
                    }
                    mTmpDstRect.apply {
                        left = mLeftRegion.toInt()
                        right = progressRight.toInt()
                    }
                    canvas.drawBitmap(mFlashLineBitmap, mTmpSrcRect, mTmpDstRect, mPaint)
                }
            }
        }
    }

    override fun setProgress(progress: Int) {
        val oldProgress = this.progress
        super.setProgress(progress)
        // The check reads this.progress after the super call, because super may clamp the value to
        // the valid range. Setting a value that clamps to the current progress therefore starts no
        // sweep.
        if (oldProgress == this.progress) {
            return
        }
        startAnimation()
    }

    override fun setProgress(progress: Int, animate: Boolean) {
        val oldProgress = this.progress
        super.setProgress(progress, animate)
        // This works the same way as the single-argument overload.
        if (oldProgress == this.progress) {
            return
        }
        startAnimation()
    }
}
