/*
 * Turns source text into a SpannableStringBuilder in which each string of textList becomes a
 * clickable span drawn in nameTextColor. A click on the span at position i calls the listener at
 * position i of spanListenerList.
 */
package com.nearme.play.card.impl.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import app.text.HighlightClickSpan
import com.dalreren.perftest.trace.TraceWeaver

object SpanHelper {
    interface OnSpanClickListener {
        fun onSpanClick()
    }
    @JvmStatic
    fun createSpannableString(context: Context, source: String, textList: List<String>?, spanListenerList: List<OnSpanClickListener?>?, @ColorInt nameTextColor: Int): SpannableStringBuilder {
        TraceWeaver.i(97994)
        val spannableString = SpannableStringBuilder(source)
        textList?.forEachIndexed { index, target ->
            val startIndex = source.indexOf(target)
            // A missing target is skipped, but the other targets keep their original indexes for
            // listener lookup.
            if (startIndex < 0) return@forEachIndexed
            val endIndex = startIndex + target.length
            spannableString.setSpan(object : HighlightClickSpan(context) {
                init {
                    TraceWeaver.i(97968)
                    TraceWeaver.o(97968)
                }

                override fun onClick(widget: View) {
                    TraceWeaver.i(97970)
                    super.onClick(widget)
                    // The listener list is read by position, so it needs an entry, which may be
                    // null, for every index that gets a span.
                    spanListenerList?.get(index)?.onSpanClick()
                    TraceWeaver.o(97970)
                }

                override fun updateDrawState(ds: TextPaint) {
                    TraceWeaver.i(97975)
                    // When pressed, the text keeps its RGB and takes alpha 0x4d (77 of 255).
                    ds.color = if (isPressed()) ColorUtils.setAlphaComponent(nameTextColor, 0x4d) else nameTextColor
                    TraceWeaver.o(97975)
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        TraceWeaver.o(97994)
        return spannableString
    }
}
