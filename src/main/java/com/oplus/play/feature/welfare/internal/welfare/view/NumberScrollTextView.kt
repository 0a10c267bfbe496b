/*
 * Shows a non-negative number as a row of DigitScrollView children, one per decimal digit, placed
 * left to right in the LinearLayout. setNumber clamps the value and compares its digits with those
 * of currentNumber. When the number falls it snaps every digit, and when it rises it rolls the
 * digits. Digit views are added by ensureDigitViews and removed from the end by removeDigitViews,
 * so the child count follows the digit count of the number shown. Text size, color and top padding
 * are read once from XML attributes and copied into each digit view when it is created.
 */
package com.oplus.play.feature.welfare.internal.welfare.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalreren.perftest.trace.TraceWeaver
import welfare.R

/**
 * 数字滚动文本视图
 * 为每个数字位分配一个DigitScrollView，实现独立滚动
 */
class NumberScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A value of -1 means nothing has been shown yet; setNumber treats that as the first call and
     * sets the digits without animation.
     */
    private var currentNumber: Long = -1
    private var digitTextSize: Int = 0
    private var digitTextColor: Int = 0
    private var digitPaddingTop: Int = 0

    init {
        TraceWeaver.i(100198)
        
        // 读取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberScrollTextView)
        // Missing attributes default to 0 for size, color and padding.
        digitTextSize = typedArray.getDimensionPixelSize(R.styleable.NumberScrollTextView_digit_text_size, 0)
        digitTextColor = typedArray.getColor(R.styleable.NumberScrollTextView_digit_text_color, 0)
        digitPaddingTop = typedArray.getDimensionPixelSize(R.styleable.NumberScrollTextView_digit_padding_top, 0)
        typedArray.recycle()
        TraceWeaver.o(100198)
    }

    private fun ensureDigitViews(count: Int) {
        TraceWeaver.i(100218)
        // New views are appended on the right; setNumber then assigns every position, so appended
        // views need no value here.
        while (childCount < count) {
            val digitView = DigitScrollView(context).apply {
                setTextSize(digitTextSize)
                setTextColor(digitTextColor)
                setNumPaddingTop(digitPaddingTop)
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            addView(digitView)
        }
        TraceWeaver.o(100218)
    }

    private fun countDigits(num: Long): Int {
        TraceWeaver.i(100228)
        // 0 counts as one digit; other values count divisions by 10, e.g. 1200 gives 4.
        if (num == 0L) {
            TraceWeaver.o(100228)
            return 1
        }
        var count = 0
        var n = kotlin.math.abs(num)
        while (n > 0) {
            count++
            n /= 10
        }
        TraceWeaver.o(100228)
        return count
    }

    private fun removeDigitViews(count: Int) {
        TraceWeaver.i(100223)
        val currentCount = childCount
        for (i in 0 until count) {
            // Removes from the last child backward, so the rightmost positions are dropped.
            removeViewAt(currentCount - 1 - i)
        }
        TraceWeaver.o(100223)
    }

    /**
     * 设置数字 - 使用滚动动画
     * @param number 目标数字 (>= 0)
     */
    fun setNumber(number: Long) {
        TraceWeaver.i(100206)
        // Clamped to 0..999,999,999, so the number has at most nine digits, matching MAX_LENGTH.
        val newNumber = number.coerceAtLeast(0).coerceAtMost(999999999L)
        if (newNumber == currentNumber) {
            TraceWeaver.o(100206)
            return
        }

        // 将数字转换为字符串，方便逐位处理
        val targetStr = newNumber.toString()
        val currentStr = if (currentNumber >= 0) currentNumber.toString() else ""
        val currentDigits = if (currentNumber >= 0) countDigits(currentNumber) else 0
        val targetDigits = countDigits(newNumber)
        val maxDigits = Math.max(targetDigits, currentDigits)

        // 新数字 < 旧数字时，不允许滚动回退，直接设置静态值
        if (newNumber < currentNumber) {
            // 位数减少时，直接移除多余的 View
            if (targetDigits < currentDigits) {
                removeDigitViews(currentDigits - targetDigits)
            }
            // 直接设置每个位的静态值
            for (i in 0 until targetDigits) {
                // The remaining views take the new digits left to right with no rolling; setDigit
                // cancels any scroll still running in a view.
                val digit = targetStr[i].toString().toInt()
                val digitView = getChildAt(i) as DigitScrollView
                digitView.setDigit(digit, false)
            }
            currentNumber = newNumber
            TraceWeaver.o(100206)
            return
        }

        // 补齐位数
        val paddedCurrent = currentStr.padStart(maxDigits, '0').takeLast(MAX_LENGTH)
        val paddedTarget = targetStr.padStart(maxDigits, '0').takeLast(MAX_LENGTH)

        // 确保有足够的位数 View（只增不减）
        ensureDigitViews(maxDigits)

        // 位数改变时，先把现有位的 View 设回当前静态值
        if (currentStr.isNotEmpty() && currentDigits != targetDigits) {
            // For 99 to 100, the three views are first set statically to 0, 9 and 9, so each roll
            // starts from the old value in its new position.
            for (i in 0 until maxDigits) {
                val digit = paddedCurrent[i].toString().toInt()
                val digitView = getChildAt(i) as DigitScrollView
                digitView.setDigit(digit, false)
            }
        }

        // 逐位设置滚动动画
        var hasAnimated = false
        for (i in 0 until maxDigits) {
            val currentDigit = paddedCurrent[i].toString().toInt()
            val targetDigit = paddedTarget[i].toString().toInt()
            val digitView = getChildAt(i) as DigitScrollView

            // 初始化时直接设置值，不带动画；非初始化时有变化就带动画
            if (currentStr.isEmpty()) {
                digitView.setDigit(targetDigit, false)
            } else {
                // 只要当前位或某个更高位有变化，当前位就带动画
                val needAnim = (currentDigit != targetDigit) || hasAnimated
                digitView.setDigit(targetDigit, needAnim)
                if (currentDigit != targetDigit || hasAnimated) {
                    hasAnimated = true
                }
            }
        }

        currentNumber = newNumber
        TraceWeaver.o(100206)
    }

    companion object {
        private const val MAX_LENGTH = 9
    }
}
