/*
 * An ImageSpan that centers its drawable vertically against the surrounding text. getSize enlarges
 * the line's font metrics to fit the drawable and returns bounds.right as the span width. draw
 * then shifts the canvas so the drawable sits midway between the line's top and bottom.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.dalreren.perftest.trace.TraceWeaver

class VerticalImageSpan(drawable: Drawable, verticalAlignment: Int) :
    ImageSpan(drawable, verticalAlignment) {

    init {
        TraceWeaver.i(105341)
        TraceWeaver.o(105341)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        TraceWeaver.i(105345)
        val drawable = drawable
        val rect = drawable.bounds
        if (fmi != null) {
            val fmPaint = paint.fontMetricsInt

            val fontHeight = fmPaint.bottom - fmPaint.top

            val drHeight = rect.bottom - rect.top

            // Example: drawable height 40 and font height 20 give ascent -20-5 = -25 and descent
            // 20-5 = 15.
            fmi.ascent = -drHeight / 2 - fontHeight / 4
            fmi.descent = drHeight / 2 - fontHeight / 4
            fmi.top = fmi.ascent
            fmi.bottom = fmi.descent
        }
        TraceWeaver.o(105345)
        return rect.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        TraceWeaver.i(105353)
        // image to draw
        val b = drawable
        canvas.save()
        // bounds.bottom is used as the height, which assumes the drawable's bounds start at 0.
        val drawableHeight = b.bounds.bottom
        val transY = bottom - top - drawableHeight
        // located in vertical center
        var descent = transY / 2 + top
        canvas.translate(x, descent.toFloat())
        b.draw(canvas)
        canvas.restore()
        TraceWeaver.o(105353)
    }
}
