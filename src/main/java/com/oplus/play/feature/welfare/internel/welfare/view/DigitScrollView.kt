/*
 * Shows one digit from 0 to 9 that can roll forward to a new digit like an odometer wheel. A child
 * TextView holds two lines, the shown digit and the one after it, and scrolling it by a fraction
 * of its height slides the next digit into view. setDigit records the target, then either redraws
 * at once or starts a one-second ValueAnimator from 0 to the forward distance. Each frame goes
 * through updateDisplay, and the end listener makes the target the current digit. onMeasure stores
 * the child height that updateDisplay scales scroll positions by.
 */
package com.oplus.play.feature.welfare.internel.welfare.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class DigitScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val digitView = TextView(context).apply {
        gravity = Gravity.CENTER
        includeFontPadding = false
        // The weight is picked by API level: weight 600 on P and up, a semi-bold family on O, and
        // bold sans-serif below that.
        typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(android.graphics.Typeface.SANS_SERIF, 600, false)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Typeface.create("sans-serif-semi-bold", Typeface.NORMAL)
        } else {
            Typeface.create("sans-serif", Typeface.BOLD)
        }
    }
    private var animator: ValueAnimator? = null

    /**
     * currentDigit is the digit shown at rest, and scrollOffset is a roll length in digit steps.
     */
    private var currentDigit = 0
    private var targetDigit = 0
    private var scrollOffset = 0f
    /**
     * viewHeight stays 0 until the first measure, and until then any roll keeps scrollY at 0.
     */
    private var viewHeight = 0
    private var animating = false

    init {
        addView(digitView)
    }

    fun setNumPaddingTop(numPaddingTop: Int) {
        digitView.setPadding(0, numPaddingTop, 0, 0)
    }

    fun setTextSize(textSize: Int) {
        // The size is read as raw pixels, not sp.
        digitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }
    fun setTextColor(color : Int) {
        digitView.setTextColor(color)
    }

    fun setDigit(digit: Int, animate: Boolean) {
        // Digits outside 0..9 are dropped with no change.
        if (digit < 0 || digit > 9) return

        // A call made while a scroll is running cancels it, which snaps to that scroll's target,
        // and then moves on to the new digit.
        if (animating) animator?.cancel()

        targetDigit = digit

        if (!animate) {
            currentDigit = digit
            updateDisplay(0f)
            return
        }

        // The distance is always positive because digits only roll upward.
        scrollOffset = digitDistance(currentDigit, digit)
        animating = true
        animateToTarget()
    }

    /**
     * For example, 3 to 8 gives 5, 8 to 3 gives 10-8+3 = 5 (wrapping past 9), and 4 to 4 gives 10,
     * a full turn.
     */
    private fun digitDistance(from: Int, to: Int): Float {
        if (from == to) return 10f
        if (to > from) return (to - from).toFloat()
        return (10 - from + to).toFloat()
    }

    private fun animateToTarget() {
        animator?.cancel()

        val distance = scrollOffset

        animator = ValueAnimator.ofFloat(0f, distance).apply {
            // The duration is fixed at 1000 ms whatever the distance, so a 10-step roll moves ten
            // times faster than a 1-step one. A null interpolator makes ValueAnimator run
            // linearly.
            duration = 1000
            interpolator = null
            addUpdateListener { applyAnimatedValue(it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The digit only becomes the target when the scroll ends or is canceled.
                    currentDigit = targetDigit
                    animating = false
                    updateDisplay(0f)
                }
            })
            start()
        }
    }

    private fun applyAnimatedValue(animation: ValueAnimator) {
        val value = animation.getAnimatedValue() as Float
        updateDisplay(value)
    }

    private fun updateDisplay(offset: Float) {
        // Worked example: current 7 with offset 4.3 gives (7+4.3)%10 = 1.3. The text becomes
        // "1\n2", scrolled by 0.3 of viewHeight.
        val pos = if (offset == 0f) currentDigit else ((currentDigit + offset) % 10)
        // Nine wraps to 0 for the line below.
        val nextNum = (pos.toInt() + 1) % 10

        val sb = SpannableStringBuilder()
        sb.append("${pos.toInt()}\n")
        sb.append(nextNum.toString())

        digitView.text = sb
        // Only the fractional part of the offset scrolls; the whole part has already been folded
        // into pos.
        digitView.scrollY = if (offset != 0f) (viewHeight * (offset - offset.toInt())).toInt() else 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Canceling also runs the end listener, so the view settles on its target digit.
        animator?.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The frame takes exactly its one child's size.
        digitView.measure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = digitView.measuredHeight
        setMeasuredDimension(digitView.measuredWidth, viewHeight)
    }
}
