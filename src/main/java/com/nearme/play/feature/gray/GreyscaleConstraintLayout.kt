/*
 * ConstraintLayout that wraps both its own drawing and its children's drawing in a
 * GrayscaleLayer's saveLayer/restoreLayer pair. The layer is built from the view's content
 * description and rebuilt whenever that description changes, so the description is the input that
 * configures it.
 */
package com.nearme.play.feature.gray

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalreren.perftest.trace.TraceWeaver
import grayscale.GrayscaleLayer

/**
 * 灰度处理布局
 */
class GreyscaleConstraintLayout : ConstraintLayout {

    private var greyscaleFilter: GrayscaleLayer? = null

    constructor(context: Context) : this(context, null) {
        TraceWeaver.i(103643)
        TraceWeaver.o(103643)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        TraceWeaver.i(103647)
        TraceWeaver.o(103647)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0) {
        TraceWeaver.i(103650)
        TraceWeaver.o(103650)
    }

    /**
     * Every shorter constructor chains here, so the layer is created once per instance, after the
     * super constructor has applied XML attributes such as contentDescription.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        TraceWeaver.i(103654)
        val d = contentDescription?.toString()
        greyscaleFilter = GrayscaleLayer(d)
        TraceWeaver.o(103654)
    }

    /**
     * Replaces the layer rather than updating it, so the next draw uses one built from the new
     * description, including a null one.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        TraceWeaver.i(103663)
        super.setContentDescription(contentDescription)
        greyscaleFilter = GrayscaleLayer(contentDescription?.toString())
        TraceWeaver.o(103663)
    }

    /**
     * saveLayer must come before super and restoreLayer after it, so everything super draws lands
     * inside the layer; a null filter means plain drawing.
     */
    override fun dispatchDraw(canvas: Canvas) {
        TraceWeaver.i(103668)
        greyscaleFilter?.saveLayer(canvas)
        super.dispatchDraw(canvas)
        greyscaleFilter?.restoreLayer(canvas)
        TraceWeaver.o(103668)
    }

    override fun draw(canvas: Canvas) {
        TraceWeaver.i(103674)
        greyscaleFilter?.saveLayer(canvas)
        super.draw(canvas)
        greyscaleFilter?.restoreLayer(canvas)
        TraceWeaver.o(103674)
    }
}
