/*
 * Shows a non-negative number as a row of DigitScrollView children, one per digit, most
 * significant first. Style attributes read in init are passed to every digit view that
 * ensureDigitCount adds. setNumber clamps its input to 0..999999999 and returns early if the value
 * is unchanged. A smaller number is shown at once, while a larger one is zero-padded to a common
 * width so each digit rolls from its old value to its new one.
 */
package com.oplus.play.feature.welfare.internel.welfare.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import kotlin.math.abs

import res.StyleableIds

class NumberScrollTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * -1 means nothing has been shown yet, and setNumber treats that as empty text of length 0.
     */
    private var currentNumber: Long = -1L
    private var digitTextSize = 0
    private var digitColor = 0
    private var digitPaddingTop = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.NumberScrollTextView)
        // A missing attribute gives 0 for size, color and padding.
        digitTextSize = typedArray.getDimensionPixelSize(StyleableIds.NumberScrollTextView_digitTextSize, 0)
        digitColor = typedArray.getColor(StyleableIds.NumberScrollTextView_digitColor, 0)
        digitPaddingTop = typedArray.getDimensionPixelSize(StyleableIds.NumberScrollTextView_digitPaddingTop, 0)
        typedArray.recycle()
    }

    /**
     * 确保指定 count 个子 DigitScrollView 已存在
     */
    private fun ensureDigitCount(count: Int) {
        // This only ever appends, so new views land on the right, in the lowest-order positions.
        var current = childCount
        while (current < count) {
            val dig = DigitScrollView(context)
            dig.setTextSize(digitTextSize)
            dig.setTextColor(digitColor)
            dig.setNumPaddingTop(digitPaddingTop)
            val lp = LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            dig.layoutParams = lp
            addView(dig)
            current++
        }
    }

    /**
     * Counts decimal digits; 0 counts as one digit and 4096 as four.
     */
    private fun countDigits(value: Long): Int {
        if (value == 0L) {
            return 1
        }
        var count = 0
        var n = abs(value)
        while (n > 0) {
            count++
            n /= 10
        }
        return count
    }

    private fun removeDigits(count: Int) {
        val size = childCount
        // The views are taken from the end: with 5 children and count 2, indices 4 and then 3 go.
        for (i in 0 until count) {
            removeViewAt(size - 1 - i)
        }
    }

    fun setNumber(newNumber: Long) {
        // For example, -5 becomes 0 and 1234567890 becomes 999999999, so no more than nine digits
        // are ever shown.
        val number = newNumber.coerceAtLeast(0).coerceAtMost(999999999)
        if (number == currentNumber) {
            return
        }
        val newText = number.toString()
        val currentText = if (currentNumber >= 0) currentNumber.toString() else ""
        val currentLen = if (currentNumber >= 0) countDigits(currentNumber) else 0
        val newLen = countDigits(number)
        val maxLen = maxOf(newLen, currentLen)

        // This compares the clamped number, and a decrease snaps without
        // animation; removeDigits drops the lowest-order views, which is harmless here because
        // every remaining view is set to its new digit anyway.
        if (number < currentNumber) {
            if (newLen < currentLen) {
                removeDigits(currentLen - newLen)
            }
            for (i in 0 until newLen) {
                val dig = getChildAt(i) as DigitScrollView
                val targetDigit = newText[i].toString().toInt()
                dig.setDigit(targetDigit, false)
            }
            // The clamped number is stored here, matching the digits now shown.
            currentNumber = number
            return
        }

        // 补零到 maxLen 位
        val paddedCurrent = currentText.padStart(maxLen, '0').takeLast(9)
        // Example: 95 to 1203 gives maxLen 4, "0095" and "1203"; takeLast(9) allows at most nine
        // characters.
        val paddedTarget = newText.padStart(maxLen, '0').takeLast(9)

        ensureDigitCount(maxLen)

        // 如果位数不同，先重置所有 digit
        if (currentText.isNotEmpty() && currentLen != newLen) {
            // For 95 to 1203 this shows 0,0,9,5 at once, so the new leading positions roll up from
            // 0.
            for (i in 0 until maxLen) {
                val dig = getChildAt(i) as DigitScrollView
                val cur = paddedCurrent[i].toString().toInt()
                dig.setDigit(cur, false)
            }
        }

        // 从高位到低位逐个 setDigit
        var upstreamChanged = false
        for (i in 0 until maxLen) {
            val cur = paddedCurrent[i].toString().toInt()
            val tgt = paddedTarget[i].toString().toInt()
            val dig = getChildAt(i) as DigitScrollView

            if (currentText.isEmpty()) {
                // The first number ever set appears without animation.
                dig.setDigit(tgt, false)
            } else {
                dig.setDigit(tgt, cur != tgt || upstreamChanged)
            }

            // This is the same as setting the flag when this digit changed or a higher one already
            // had.
            upstreamChanged = !(cur == tgt && !upstreamChanged)
        }

        currentNumber = number
    }
}
