/*
 * Extends COUITextSwitcher with the views it switches between. makeView builds each child as a
 * full-size, single-line TextView with themed color, 12dp text and 12dp left padding.
 * disableAnimation and setDirection adjust how a switch is shown.
 */
package com.oplus.play.feature.welfare.internel.welfare.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import res.ColorRes

import com.oplus.play.core.util.ScreenUtils

class QgSwitchTextSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : COUITextSwitcher(context, attrs) {

    override fun makeView(): View {
        return TextView(context).apply {
            // MATCH_PARENT in both directions makes each TextView fill the switcher's frame.
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER_VERTICAL or Gravity.START
            maxLines = 1
            setTextColor(ContextCompat.getColor(context, ColorRes.switcher_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            // dipToPx turns 12dp into pixels, and only the left edge gets padding.
            setPadding(ScreenUtils.dipToPx(context, 12f), 0, 0, 0)
            layoutParams = lp
        }
    }

    fun disableAnimation() {
        // An alpha fade from 1 to 1 over 0 ms, shared by the in and out animations, makes a switch
        // swap the text with no visible transition.
        val noAnimation = AlphaAnimation(1f, 1f).apply {
            duration = 0
        }
        inAnimation = noAnimation
        outAnimation = noAnimation
    }

    fun setDirection(direction: Int) {
        setAnimDirection(direction)
    }
}
