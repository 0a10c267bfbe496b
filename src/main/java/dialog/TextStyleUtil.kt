/*
 * Sets a Paint to bold or normal weight, choosing the technique from the ROM OS version code that
 * RomVersionUtil reports.
 */
package dialog

import android.graphics.Paint
import android.graphics.Typeface
import com.dalreren.perftest.trace.TraceWeaver

internal object TextStyleUtil {

    @JvmStatic
    fun applyBoldStyle(
        paint: Paint?,
        bold: Boolean
    ) {
        TraceWeaver.i(98453)
        if (paint == null) {
            TraceWeaver.o(98453)
            return
        }
        // getOsVersionCode does reflection on every call; at 12 or above the weight comes from a
        // typeface, while below 12, including the 0 returned on failure, it comes from fake bold.
        if (RomVersionUtil.getOsVersionCode() >= 12) {
            if (bold) {
                try {
                    // Fake bold is cleared before the typeface is created, so it stays off even if
                    // creation throws.
                    paint.isFakeBoldText = false
                    paint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                } catch (e: Throwable) {
                    paint.isFakeBoldText = false
                    e.printStackTrace()
                }
            } else {
                try {
                    paint.isFakeBoldText = false
                    paint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } else {
            paint.isFakeBoldText = bold
            // On this path a bold request keeps the current typeface; only a non-bold request
            // resets it to the default normal face.
            if (!bold) {
                paint.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
        TraceWeaver.o(98453)
    }

}
