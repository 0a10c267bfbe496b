/*
 * A clickable text span that opens the exchange link through NewWelfareUtils after the base click
 * handling. It draws in the link colour with no underline.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.content.Context
import android.text.TextPaint
import android.view.View
import androidx.core.content.ContextCompat
import colorres.ColorIds
import span.BaseClickableSpan

class ExchangeLinkSpan(
    private val context: Context
) : BaseClickableSpan(context) {

    override fun onClick(widget: View) {
        super.onClick(widget)
        NewWelfareUtils.openExchangeLink(context)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(context, ColorIds.linkText)
    }
}
