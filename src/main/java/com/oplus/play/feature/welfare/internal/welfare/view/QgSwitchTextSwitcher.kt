/*
 * Text switcher whose generated child views are single-line TextViews, aligned to the start and
 * centered vertically, in the switcher color at 12sp with 12dp of start padding. disableAnimation
 * replaces both the in and out animations with a zero-length alpha hold at 1, so a text change
 * shows at once. applyAnimDirection passes a direction straight to setAnimDirection.
 */
package com.oplus.play.feature.welfare.internal.welfare.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.garberex.appcompat.textswitcher.COUITextSwitcher
import welfare.R

class QgSwitchTextSwitcher : COUITextSwitcher {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        TraceWeaver.i(100291)
        TraceWeaver.o(100291)
    }

    constructor(context: Context) : this(context, null) {
        TraceWeaver.i(100306)
        TraceWeaver.o(100306)
    }

    /**
     * Builds a child TextView that fills the switcher, using MATCH_PARENT for both width and
     * height.
     */
    override fun makeView(): View {
        TraceWeaver.i(100297)
        val textView = TextView(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        textView.maxLines = 1
        textView.setTextColor(ContextCompat.getColor(context, R.color.switcher_text_color))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.setPadding(ScreenUtils.dpToPx(context, 12f), 0, 0, 0)
        textView.layoutParams = params
        TraceWeaver.o(100297)
        return textView
    }

    /**
     * 禁用文本切换动画
     */
    fun disableAnimation() {
        TraceWeaver.i(100302)
        // Alpha stays at 1 from start to end, so neither the outgoing nor the incoming text fades.
        val animation = AlphaAnimation(1f, 1f)
        animation.duration = 0
        this.setInAnimation(animation)
        this.setOutAnimation(animation)
        TraceWeaver.o(100302)
    }

    /**
     * 设置文本动画方向
     */
    fun applyAnimDirection(direction: Int) {
        TraceWeaver.i(100305)
        setAnimDirection(direction)
        TraceWeaver.o(100305)
    }
}
