/*
 * Sets one typeface on text paint for both measuring and drawing, so measured width and drawn
 * glyphs agree, and leaves color and size to other spans. TooltipPopup applies it to the title.
 */
package app.dialog

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

import com.dalreren.perftest.trace.TraceWeaver

class TypefaceSpan2(private val typeface: Typeface): MetricAffectingSpan() {
    init {
        TraceWeaver.i(98006)
        TraceWeaver.o(98006)
    }

    override fun updateDrawState(tp: TextPaint?) {
        TraceWeaver.i(98010)
        tp?.typeface = typeface
        TraceWeaver.o(98010)
    }

    override fun updateMeasureState(tp: TextPaint) {
        TraceWeaver.i(98015)
        tp.typeface = typeface
        TraceWeaver.o(98015)
    }
}
