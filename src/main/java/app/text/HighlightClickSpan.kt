/*
 * Clickable text span that draws its text in the theme link color, dimmed while its pressed flag
 * is set. A click turns the host TextView's highlight color transparent. The flag changes only
 * through setPressed and is read again on every updateDrawState call, so a new value shows at the
 * next redraw.
 */
package app.text

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import themecolor.ResourceColors
import app.resources2.ColorRes
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 处理SpannableString设置点击事件后有灰色背景的问题
 *
 */
open class HighlightClickSpan(context: Context): ClickableSpan() {

    companion object {
        /**
         * Alpha out of 255, so the pressed color is drawn at about 30 percent opacity.
         */
        const val ALPHA_PRESSED = 77
    }

    private var isPressed = false

    private val mContext: Context = context

    override fun onClick(widget: View) {
        TraceWeaver.i(989)
        if (widget is TextView) {
            // A transparent highlight stops the gray background drawn behind a clicked span; views
            // that are not a TextView are left alone.
            widget.setHighlightColor(Color.TRANSPARENT)
        }
        TraceWeaver.o(989)
    }

    override fun updateDrawState(ds: TextPaint) {
        TraceWeaver.i(976)
        // The link color is resolved from the theme on every draw, so a theme change takes effect
        // at the next redraw.
        val colorLink = ResourceColors.getAttrColor(mContext, ColorRes.linkColor)
        ds.color = if (isPressed) {
            // Only the alpha is replaced, so the pressed color keeps the link color's red, green
            // and blue.
            ColorUtils.setAlphaComponent(colorLink, ALPHA_PRESSED)
        } else {
            colorLink
        }
        TraceWeaver.o(976)
    }

    fun isPressed(): Boolean {
        TraceWeaver.i(957)
        return isPressed.apply { TraceWeaver.o(957) }
    }

    fun setPressed(value: Boolean) {
        TraceWeaver.i(963)
        isPressed = value
        TraceWeaver.o(963)
    }

    fun getMContext(): Context {
        TraceWeaver.i(966)
        return mContext.apply { TraceWeaver.o(966) }
    }
}
