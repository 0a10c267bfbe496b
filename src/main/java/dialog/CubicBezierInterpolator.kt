/*
 * Maps animation progress through a cubic Bezier curve by handing each input to BezierSolver at
 * precision 6.25e-05. When clampEnds is set, a latch kept between calls pins the output at 1 after
 * the curve first overshoots, until the input reaches either end of the range.
 */
package dialog

import android.view.animation.Interpolator
import com.dalreren.perftest.trace.TraceWeaver

class CubicBezierInterpolator(
    x1: Double,
    y1: Double,
    x2: Double,
    y2: Double,
    private val clampEnds: Boolean
) :
    Interpolator {

    private val solver: BezierSolver
    private val precision = 6.25e-05
    /**
     * Overshoot latch that persists between calls, so two animations driven through one instance
     * share it.
     */
    private var arrived = false

    private val targetValue =  1.0f

    private val upperBound = 0.9999f

    private val lowerBound = 0.0001f

    init {
        TraceWeaver.i(98262)
        solver = BezierSolver(x1, y1, x2, y2)
        TraceWeaver.o(98262)
    }

    override fun getInterpolation(input: Float): Float {
        TraceWeaver.i(98272)
        var out = solver.solve(input.toDouble(), precision)
        if (clampEnds) {
            // Once the output exceeds 1 it is held at 1 until the input leaves the (lowerBound, upperBound) range.
            if ((input < lowerBound || input > upperBound)) {
                arrived = false
            }
            // Example: input 0.7 giving 1.05 sets the latch and returns 1; a later input of 0.8
            // giving 0.98 still returns 1, until an input below 0.0001 or above 0.9999 clears the
            // latch.
            if (out > targetValue && !arrived) {
                arrived = true
                out = 1.0
            }
            if (arrived) {
                out = 1.0
            }
        }
        val result = out.toFloat()
        TraceWeaver.o(98272)
        return result
    }
}
