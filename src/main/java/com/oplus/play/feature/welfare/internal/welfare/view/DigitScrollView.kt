/*
 * Shows a single digit from 0 to 9 that can roll upward to a new value. It does this by placing a
 * two-line TextView ("current\nnext") inside this FrameLayout and sliding that TextView with
 * scrollY. setDigit picks the forward distance through computeScrollDelta, and
 * startScrollAnimation then drives a ValueAnimator whose values go to updateDisplay, which turns
 * the running offset into the digit pair and a fractional scroll. currentDigit, targetDigit and
 * isAnimating are shared between setDigit and the animator's end callback, and that callback is
 * the only place where a finished or canceled scroll commits the target. The scroll distance is
 * scaled by measuredHeight, which is recorded in onMeasure, so a scroll that runs before the first
 * measure moves by zero pixels.
 */
package com.oplus.play.feature.welfare.internal.welfare.view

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
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 数字滚动视图
 * 使用SpannableStringBuilder显示当前数字和下一个数字
 */
class DigitScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Child that holds both digits; it is the only child, and its measured size becomes this
     * view's size.
     */
    private val textView: TextView
    private var currentDigit = 0
    private var targetDigit = 0
    /**
     * Distance in digit steps, from 1 to 10, for the scroll being set up; it is the end value of
     * the animator.
     */
    private var scrollDelta = 0f
    private var isAnimating = false
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Pixel height of the TextView from the last onMeasure; it stays 0 until then.
     */
    private var measuredHeight = 0

    init {
        TraceWeaver.i(100064)
        textView = TextView(context).apply {
            gravity = Gravity.CENTER
            includeFontPadding = false
            // Picks a semi-bold face: weight 600 on P and later, the named semi-bold family on O,
            // and plain bold below O.
            typeface = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Typeface.create(Typeface.SANS_SERIF, 600, false)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Typeface.create("sans-serif-semi-bold", Typeface.NORMAL)
                else -> Typeface.create("sans-serif", Typeface.BOLD)
            }
        }
        addView(textView)
        TraceWeaver.o(100064)
    }

    /**
     * 设置目标数字
     */
    fun setDigit(digit: Int, animate: Boolean) {
        TraceWeaver.i(100078)
        // Digits outside 0 to 9 are ignored and leave the display as it is; the trace exit still
        // runs before each early return so the i/o calls stay paired.
        if (digit < 0 || digit > 9) {
            TraceWeaver.o(100078)
            return
        }
        // A call made while a scroll is running cancels it, which snaps to that scroll's target,
        // and then moves on to the new digit.
        if (isAnimating) {
            scrollAnimator?.cancel()
        }
        targetDigit = digit
        // Without animation the display snaps: an offset of 0 shows targetDigit and resets scrollY
        // to 0.
        if (!animate) {
            currentDigit = targetDigit
            updateDisplay(0f)
            TraceWeaver.o(100078)
            return
        }

        // 计算滚动距离
        scrollDelta = computeScrollDelta(currentDigit, targetDigit)
        isAnimating = true
        startScrollAnimation()
        TraceWeaver.o(100078)
    }

    /**
     * 计算滚动距离
     */
    private fun computeScrollDelta(current: Int, target: Int): Float {
        TraceWeaver.i(100086)
        val result = when {
            // Equal digits roll a full turn, so a digit asked to animate to its own value still
            // moves. Otherwise the count is forward only and wraps past 9, e.g. 7 to 2 gives 10 -
            // 7 + 2 = 5 steps and 2 to 7 gives 5.
            current == target -> 10f // 完整一圈
            target > current -> (target - current).toFloat()
            else -> (10 - current + target).toFloat()
        }
        TraceWeaver.o(100086)
        return result
    }

    /**
     * 启动滚动动画
     */
    private fun startScrollAnimation() {
        TraceWeaver.i(100090)
        // Cancels any earlier animator before the reference is replaced; its end callback snaps to
        // targetDigit.
        scrollAnimator?.cancel()
        scrollAnimator = ValueAnimator.ofFloat(0f, scrollDelta).apply {
            // The duration is the same 1000 ms whether the scroll is 1 step or a full turn of 10,
            // so longer distances roll faster.
            duration = 1000
            interpolator = null // 线性插值器，匀速滚动
            addUpdateListener { animator ->
                TraceWeaver.i(100121)
                val value = animator.animatedValue as Float
                updateDisplay(value)
                TraceWeaver.o(100121)
            }
            addListener(object : AnimatorListenerAdapter() {
                init {
                    TraceWeaver.i(100038)
                    TraceWeaver.o(100038)
                }
                override fun onAnimationEnd(animation: Animator) {
                    TraceWeaver.i(100043)
                    // Canceling also reaches onAnimationEnd, so a canceled scroll still snaps to
                    // its target.
                    currentDigit = targetDigit
                    isAnimating = false
                    updateDisplay(0f)
                    TraceWeaver.o(100043)
                }
            })
            start()
        }
        TraceWeaver.o(100090)
    }

    /**
     * 更新显示
     * @param scrollOffset 滚动偏移量
     */
    private fun updateDisplay(scrollOffset: Float) {
        TraceWeaver.i(100096)
        // isStatic 表示是否静止状态（true=不滚动，false=滚动中）
        // 当 scrollOffset != 0f 时表示正在滚动，isStatic 应该为 false
        val isStatic = scrollOffset == 0f
        // 计算当前显示的数字（带滚动偏移）
        val current = if (isStatic) {
            currentDigit
        } else {
            // The number of whole steps passed picks the top digit, wrapping at 10: from 7 with
            // offset 2.5, (7 + 2.5) % 10 = 9.5 gives 9, so the pair shown is 9 and 0.
            val floatDigit = (currentDigit + scrollOffset) % 10
            floatDigit.toInt()
        }
        val next = (current + 1) % 10

        // 使用SpannableStringBuilder显示两个数字
        val sb = SpannableStringBuilder()
        sb.append("$current\n")
        sb.append(next.toString())

        textView.text = sb

        // 设置滚动偏移 - 只有在滚动中且不在静止状态时才设置偏移
        val scrollY = if (isStatic) {
            0
        } else {
            // The fractional step becomes the scroll: at offset 2.5, scrollY is half of
            // measuredHeight, and at each whole step it starts again at 0 with the pair advanced.
            val decimalPart = scrollOffset - scrollOffset.toInt() // 取小数部分
            (measuredHeight.toFloat() * decimalPart).toInt()
        }
        textView.scrollY = scrollY
        TraceWeaver.o(100096)
    }

    override fun onDetachedFromWindow() {
        TraceWeaver.i(100113)
        super.onDetachedFromWindow()
        // Canceling on detach ends the scroll through onAnimationEnd, which leaves the digit at
        // its target.
        scrollAnimator?.cancel()
        TraceWeaver.o(100113)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        TraceWeaver.i(100074)
        // Measures the TextView with this view's own specs and takes its size, without calling
        // FrameLayout's measuring.
        textView.measure(widthMeasureSpec, heightMeasureSpec)
        // 记录TextView的实际高度，用于scrollY计算
        measuredHeight = textView.measuredHeight
        setMeasuredDimension(textView.measuredWidth, textView.measuredHeight)
        TraceWeaver.o(100074)
    }

    /**
     * 设置内容顶部内边距
     */
    fun setNumPaddingTop(px: Int) {
        TraceWeaver.i(100110)
        // Only the top padding is given; the other three sides are set to 0.
        textView.setPadding(0, px, 0, 0)
        TraceWeaver.o(100110)
    }

    // 设置文字颜色
    fun setTextColor(color: Int) {
        TraceWeaver.i(100104)
        textView.setTextColor(color)
        TraceWeaver.o(100104)
    }

    // 设置文字大小
    fun setTextSize(px: Int) {
        TraceWeaver.i(100108)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px.toFloat())
        TraceWeaver.o(100108)
    }
}
