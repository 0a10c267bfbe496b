/*
 * Puts a themed arrow icon on the right side of a sub-card title, replacing any compound drawables
 * the TextView already had.
 */
package com.nearme.play.card.impl.util

import android.content.Context
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver

object COUIUtils {

    /**
     * 创建表头组件的子卡更多中间右移样式
     */
    fun setCardHeaderSubCardTitleMoreRes (context: Context, mSubCardTitle: TextView) {
        TraceWeaver.i(96032)
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.component_arrow, context.theme)
        // Intrinsic bounds size the arrow to its own width and height, and the null arguments
        // clear the left, top and bottom slots.
        mSubCardTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        TraceWeaver.o(96032)
    }
}
