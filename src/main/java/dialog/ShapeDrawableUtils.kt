/*
 * Builds a GradientDrawable with a solid fill, adding rounded corners and a border only when their
 * sizes are positive.
 */
package dialog

import android.graphics.drawable.GradientDrawable
import com.dalreren.perftest.trace.TraceWeaver

internal object ShapeDrawableUtils {

    @JvmStatic
    fun createStrokedRoundDrawable(
        radius: Float,
        strokeWidth: Int,
        strokeColor: Int,
        fillColor: Int
    ):GradientDrawable {
        TraceWeaver.i(98387)
        val drawable =
            GradientDrawable()
        drawable.setColor(fillColor)
        // A radius of zero or less keeps the default square corners; a stroke width of zero or
        // less draws no border, and strokeColor is then ignored.
        if (radius > 0) {
            drawable.cornerRadius = radius
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor)
        }
        TraceWeaver.o(98387)
        return drawable
    }
}
