/*
 * Shows a text chip whose background is the object returned by f_2.I for the view's XML
 * attributes. During touch handling the view passes the press state on before normal TextView
 * processing: ACTION_DOWN calls E1(true) on that object and setPressed(true) on a
 * BannerTouchHelper, and ACTION_UP or ACTION_CANCEL makes the same calls with false.
 */
package com.oplus.play.feature.settings.internal.personalrecommend

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.garberex.appcompat.chip.f_2
import com.dalreren.perftest.trace.TraceWeaver
import feedback.BannerTouchHelper

class PersonalRecommendChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var touchHelper: BannerTouchHelper? = null

    private var chipDrawable: f_2? = null

    init {
        TraceWeaver.i(84953)
        touchHelper = BannerTouchHelper(this)
        chipDrawable = f_2.I(context, attrs, defStyleAttr, 0)
        ViewCompat.setBackground(this, chipDrawable)
        TraceWeaver.o(84953)
    }

    /**
     * Only down, up and cancel change the pressed flags; moves and other actions leave them as
     * they are. super.onTouchEvent still runs for every event and its result is returned, so click
     * handling stays with TextView.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        TraceWeaver.i(84969)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                chipDrawable?.E1(true)
                touchHelper?.setPressed(true)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                chipDrawable?.E1(false)
                touchHelper?.setPressed(false)
            }
            else -> {
            }
        }
        val result = super.onTouchEvent(event)
        TraceWeaver.o(84969)
        return result
    }
}
