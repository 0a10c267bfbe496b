/*
 * Converts dp to pixels using the system display density, which is read once at initialization.
 */
package app.display

import android.content.res.Resources
import com.dalreren.perftest.trace.TraceWeaver

object DisplayUtils {
    private val density: Float
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        TraceWeaver.i(5129)
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28
        // px.
        val px = (dp * density + 0.5f).toInt()
        TraceWeaver.o(5129)
        return px
    }

    init {
        TraceWeaver.i(5286)
        density = Resources.getSystem().displayMetrics.density
        TraceWeaver.o(5286)
    }
}
