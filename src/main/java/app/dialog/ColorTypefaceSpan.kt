/*
 * Sets a given typeface plus the tooltip_link color on text paint when drawing, and only the
 * typeface when measuring. TooltipPopup puts it on the trailing line of its text.
 */
package app.dialog

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import androidx.core.content.ContextCompat

import com.dalreren.perftest.trace.TraceWeaver

import app.R

class ColorTypefaceSpan(
    private val context: Context,
    private val typeface: Typeface
) : MetricAffectingSpan() {
    init {
        TraceWeaver.i(98043)
        TraceWeaver.o(98043)
    }

    override fun updateDrawState(tp: TextPaint?) {
        TraceWeaver.i(98048)
        // The color is resolved from the context on each draw call, and a null paint skips both
        // assignments.
        tp?.color = ContextCompat.getColor(context, R.color.tooltip_link)
        tp?.typeface = typeface
        TraceWeaver.o(98048)
    }

    override fun updateMeasureState(tp: TextPaint) {
        TraceWeaver.i(98054)
        // 修改字体颜色不会影响测量
        tp.typeface = typeface
        TraceWeaver.o(98054)
    }
}
