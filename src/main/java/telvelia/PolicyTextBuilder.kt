/*
 * Builds clickable policy text. Each given Runnable is wrapped as a SpanTextHelper click listener,
 * then the text, the identifiers and the listeners go to SpanTextHelper.buildClickableText, whose
 * SpannableStringBuilder is returned.
 */
package telvelia

import android.content.Context
import android.text.SpannableStringBuilder
import app.support.SpanTextHelper
import com.dalreren.perftest.trace.TraceWeaver

object PolicyTextBuilder {
    init {
        TraceWeaver.i(81300)
        TraceWeaver.o(81300)
    }

    @JvmStatic
    fun buildPolicyText(
        context: Context,
        fullText: String,
        identifiers: List<String>?,
        listener: List<Runnable>?
    ): SpannableStringBuilder {
        TraceWeaver.i(81303)
        // The listeners keep the order of the input list, and a null list stays null rather than
        // becoming empty; how identifiers pair with listeners is decided by SpanTextHelper.
        val listeners = listener?.map {
            object : SpanTextHelper.SpanClickListener {
                init {
                    TraceWeaver.i(81284)
                    TraceWeaver.o(81284)
                }

                override fun onSpanClick() {
                    TraceWeaver.i(81287)
                    it.run()
                    TraceWeaver.o(81287)
                }
            }
        }
        val builder = SpanTextHelper.buildClickableText(context, fullText, identifiers, listeners)
        TraceWeaver.o(81303)
        return builder
    }
}
