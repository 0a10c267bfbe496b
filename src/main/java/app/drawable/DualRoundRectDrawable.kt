/*
 * Draws a bar split into two coloured halves at a horizontal point, with one dot at the split near
 * the top and one near the bottom. setBounds computes the two rectangles from the bounds and
 * dotCenterX. draw rebuilds the corner paths and dot circles on every call from those rectangles
 * and the dp settings, so bounds must be set before the first draw. Colours reach the paints only
 * through updateColors, which the nested builder calls; settings the builder leaves unset keep the
 * drawable's defaults.
 */
package app.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.dalreren.perftest.trace.TraceWeaver

import shape.RoundRectPaths
import util.DensityUtil

class DualRoundRectDrawable(private val context: Context) : Drawable() {

    private val leftPaint: Paint = Paint()
    private val rightPaint: Paint = Paint()
    private val dotPaint: Paint = Paint()
    private var leftPath: Path = Path()
    private var rightPath: Path = Path()
    private val topDotPath: Path = Path()
    private val bottomDotPath: Path = Path()

    private var leftRect: RectF? = null
    private var rightRect: RectF? = null
    /**
     * Split position in dp from the left bound, shared by both rectangles and both dots; defaults
     * to 84 when the builder leaves it unset.
     */
    private var dotCenterX: Float = 84f
    /**
     * Vertical distance in dp of each dot from its edge: the top dot sits this far below y=0, the
     * bottom one this far above the bottom bound.
     */
    private var dotOffset: Float = 0f
    /**
     * Holds the bottom coordinate b from setBounds, not b minus t.
     */
    private var viewHeight: Int = 0
    private var cornerRadius: Float = 0f
    private var dotRadius: Float = 0f

    /**
     * These stay 0, which is fully transparent, unless set through the builder.
     */
    private var leftColor: Int = 0
    private var rightColor: Int = 0

    private var dotColor: Int = 0

    init {
        TraceWeaver.i(95190)
        leftPaint.isAntiAlias = true
        rightPaint.isAntiAlias = true
        dotPaint.isAntiAlias = true
        TraceWeaver.o(95190)
    }

    private fun updateDots() {
        TraceWeaver.i(95202)
        // Each path is reset before its circle is added, because draw calls this every time and
        // circles would otherwise pile up in the paths.
        topDotPath.reset()
        topDotPath.addCircle(
            DensityUtil.dpToPx(context, dotCenterX).toFloat(),
            DensityUtil.dpToPx(context, dotOffset).toFloat(),
            DensityUtil.dpToPx(context, dotRadius).toFloat(),
            Path.Direction.CCW
        )
        bottomDotPath.reset()
        bottomDotPath.addCircle(
            DensityUtil.dpToPx(context, dotCenterX).toFloat(),
            viewHeight - DensityUtil.dpToPx(context, dotOffset).toFloat(),
            DensityUtil.dpToPx(context, dotRadius).toFloat(),
            Path.Direction.CCW
        )
        TraceWeaver.o(95202)
    }

    private fun updateRoundRects() {
        TraceWeaver.i(95199)
        // 更新左侧圆角矩形路径
        leftPath = RoundRectPaths.roundRectPath(
            leftPath,
            leftRect,
            DensityUtil.dpToPx(context, cornerRadius).toFloat(),
            true,
            false,
            true,
            false
        )
        // 更新右侧圆角矩形路径
        rightPath = RoundRectPaths.roundRectPath(
            rightPath,
            rightRect,
            DensityUtil.dpToPx(context, cornerRadius).toFloat(),
            false,
            true,
            false,
            true
        )
        TraceWeaver.o(95199)
    }

    private fun updateColors() {
        TraceWeaver.i(95214)
        leftPaint.color = leftColor
        rightPaint.color = rightColor
        dotPaint.color = dotColor
        TraceWeaver.o(95214)
    }

    override fun draw(canvas: Canvas) {
        TraceWeaver.i(95205)
        // The rectangles are painted before the dots, so both dots stay on top of the split.
        updateRoundRects()
        canvas.drawPath(leftPath, leftPaint)
        canvas.drawPath(rightPath, rightPaint)

        updateDots()
        canvas.drawPath(topDotPath, dotPaint)
        canvas.drawPath(bottomDotPath, dotPaint)
        TraceWeaver.o(95205)
    }

    override fun setAlpha(alpha: Int) {
        // The alpha passed in is not stored or applied to any paint.
        TraceWeaver.i(95217)
        TraceWeaver.o(95217)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        TraceWeaver.i(95222)
        TraceWeaver.o(95222)
    }

    override fun getOpacity(): Int {
        TraceWeaver.i(95224)
        TraceWeaver.o(95224)
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(l: Int, t: Int, r: Int, b: Int) {
        TraceWeaver.i(95211)
        super.setBounds(l, t, r, b)
        // For example, with l=10 and dotCenterX converting to 168 px, leftRect spans x 10..178 and
        // rightRect spans 178..r, both over the full height t..b.
        leftRect = RectF(
            l.toFloat(),
            t.toFloat(),
            l + DensityUtil.dpToPx(context, dotCenterX).toFloat(),
            b.toFloat()
        )
        rightRect = RectF(
            l + DensityUtil.dpToPx(context, dotCenterX).toFloat(),
            t.toFloat(),
            r.toFloat(),
            b.toFloat()
        )
        viewHeight = b
        TraceWeaver.o(95211)
    }

    /**
     * Collects optional settings for a drawable; each with- method returns the same builder for
     * chaining.
     */
    class DualRoundRectBuilder {

        private var leftColor: Int? = null
        private var rightColor: Int? = null
        private var dotColor: Int? = null
        private var cornerRadius: Float? = null
        private var dotRadius: Float? = null
        private var dotCenterX: Float? = null
        private var dotOffset: Float? = null

        init {
            TraceWeaver.i(95131)
            TraceWeaver.o(95131)
        }

        fun withLeftColor(leftColor: Int): DualRoundRectBuilder {
            TraceWeaver.i(95132)
            this.leftColor = leftColor
            TraceWeaver.o(95132)
            return this
        }

        fun withRightColor(rightColor: Int): DualRoundRectBuilder {
            TraceWeaver.i(95135)
            this.rightColor = rightColor
            TraceWeaver.o(95135)
            return this
        }

        fun withDotColor(dotColor: Int): DualRoundRectBuilder {
            TraceWeaver.i(95139)
            this.dotColor = dotColor
            TraceWeaver.o(95139)
            return this
        }

        fun withCornerRadius(cornerRadius: Float): DualRoundRectBuilder {
            TraceWeaver.i(95141)
            this.cornerRadius = cornerRadius
            TraceWeaver.o(95141)
            return this
        }

        fun withDotRadius(dotRadius: Float): DualRoundRectBuilder {
            TraceWeaver.i(95144)
            this.dotRadius = dotRadius
            TraceWeaver.o(95144)
            return this
        }

        fun withDotCenterX(dotCenterX: Float): DualRoundRectBuilder {
            TraceWeaver.i(95147)
            this.dotCenterX = dotCenterX
            TraceWeaver.o(95147)
            return this
        }

        fun build(context: Context): DualRoundRectDrawable {
            // Copies only the values that were set, then pushes the colours into the paints; the
            // drawable still needs setBounds before it can draw.
            TraceWeaver.i(95151)
            val drawable = DualRoundRectDrawable(context)
            leftColor?.let { drawable.leftColor = it }
            rightColor?.let { drawable.rightColor = it }
            dotColor?.let { drawable.dotColor = it }
            cornerRadius?.let { drawable.cornerRadius = it }
            dotRadius?.let { drawable.dotRadius = it }
            dotCenterX?.let { drawable.dotCenterX = it }
            dotOffset?.let { drawable.dotOffset = it }
            drawable.updateColors()
            TraceWeaver.o(95151)
            return drawable
        }


    }

}
