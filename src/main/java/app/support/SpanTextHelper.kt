/*
 * Wraps fullText in a SpannableStringBuilder and puts a HighlightClickSpan over each highlight
 * string it finds. A click runs the span's base click behaviour and then the listener at the same
 * list index.
 */
package app.support

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.View
import app.text.HighlightClickSpan

object SpanTextHelper{
    interface SpanClickListener{
        fun onSpanClick()
    }

    /**
     * @param  fullText 要显示全部文本的内容
     * @param  highlightTexts 高亮的文本列表
     */
    @JvmStatic
    fun buildClickableText(context: Context,
                           fullText: String,
                           highlightTexts: List<String>?,
                           listeners: List<SpanClickListener>?): SpannableStringBuilder {

        val builder = SpannableStringBuilder(fullText)

        highlightTexts?.forEachIndexed { index, highlightText ->
            val startIndex= fullText.indexOf(highlightText)
            // indexOf finds only the first match, and highlights that are not found are skipped
            // while the index still advances. For example, highlights ["a","zz","b"] on "ab" pair
            // "a" with listener 0 and "b" with listener 2.
            if (startIndex < 0) return@forEachIndexed
            val endIndex=startIndex+highlightText.length
            val span= object : HighlightClickSpan(context){
                override fun onClick(widget: View) {
                    super.onClick(widget)

                    // A non-null listener list needs at least as many entries as highlightTexts,
                    // or get(index) throws when that span is clicked.
                    listeners?.get(index)?.onSpanClick()
                }

            }
            builder.setSpan(span,startIndex,endIndex,SPAN_EXCLUSIVE_EXCLUSIVE )
        }

        return builder

    }
}
