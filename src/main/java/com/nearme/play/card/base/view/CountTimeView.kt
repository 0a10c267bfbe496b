/*
 * Countdown widget that inflates a fixed layout and shows either hour, minute and second fields or
 * a separate finished view. setCountTime hides the finished view and passes the remaining seconds
 * to CountdownFormatter, which fills the three fields. showFinished swaps the two views back and
 * resets both first-flags.
 */
package com.nearme.play.card.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.card.util.CountdownFormatter
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.uiwidget.QgTextView

class CountTimeView : FrameLayout {
    private var hourView: QgTextView?
    private var minuteView: QgTextView?
    private var secondView: QgTextView?
    private var finishView: QgTextView?
    private var countContainer: ConstraintLayout?
    private var mContext: Context?
    private var firstState: Boolean = true
    /**
     * True from creation, or from the last showFinished, until the next setCountTime.
     */
    private var firstTime: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor; the layout is inflated without a parent and then added with
     * MATCH_PARENT, so its size comes from here and not from the layout root.
     */
    init {
        mContext = context
        val view: View = LayoutInflater.from(context).inflate(R.layout.count_time_layout, null, false)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        hourView = view.findViewById(R.id.hour)
        minuteView = view.findViewById(R.id.minute)
        secondView = view.findViewById(R.id.second)
        finishView = view.findViewById(R.id.finish)
        countContainer = view.findViewById(R.id.count_time_container)
    }

    fun showFinished() {
        TraceWeaver.i(91078)
        finishView?.visibility = View.VISIBLE
        countContainer?.visibility = View.GONE
        firstState = true
        firstTime = true
        TraceWeaver.o(91078)
    }

    /**
     * A null value still hides the finished view but leaves the container and texts unchanged;
     * zero or less hides the container, yet the formatter is still called with that value.
     */
    fun setCountTime(countSecond: Long?) {
        TraceWeaver.i(91067)
        finishView?.visibility = View.GONE
        if (firstTime) {
            firstTime = false
        }
        if (countSecond != null) {
            if (countSecond > 0L) {
                countContainer?.visibility = View.VISIBLE
            } else {
                countContainer?.visibility = View.GONE
            }
            CountdownFormatter.setCountdownText(countSecond, hourView, minuteView, secondView)
        }
        TraceWeaver.o(91067)
    }

    /**
     * Returns the construction context unless setMContext has replaced it.
     */
    fun getMContext(): Context? {
        TraceWeaver.i(91058)
        val context = mContext
        TraceWeaver.o(91058)
        return context
    }

    fun setMContext(context: Context?) {
        TraceWeaver.i(91064)
        mContext = context
        TraceWeaver.o(91064)
    }
}
