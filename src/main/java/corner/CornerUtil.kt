package corner

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a view's corners by clipping it to a rounded outline.
 */
object CornerUtil {

    /**
     * Clips [view] to a rectangle with corners of [radius] pixels; with [onlyTop] the bottom
     * corners stay square.
     */
    @JvmStatic
    fun setCorner(view: View, radius: Int, onlyTop: Boolean) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                val bottom = if (onlyTop) v.height + radius else v.height
                outline.setRoundRect(0, 0, v.width, bottom, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
