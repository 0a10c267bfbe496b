package dialog

import kotlin.math.abs

/**
 * A cubic Bézier timing curve from (0, 0) to (1, 1) with control points (x1, y1) and (x2, y2):
 * [solve] gives the curve's y for an x, found to within epsilon.
 */
class BezierSolver(x1: Double, y1: Double, x2: Double, y2: Double) {

    private val cx = 3.0 * x1
    private val bx = 3.0 * (x2 - x1) - cx
    private val ax = 1.0 - cx - bx
    private val cy = 3.0 * y1
    private val by = 3.0 * (y2 - y1) - cy
    private val ay = 1.0 - cy - by

    private fun sampleX(t: Double) = ((ax * t + bx) * t + cx) * t

    private fun sampleY(t: Double) = ((ay * t + by) * t + cy) * t

    private fun sampleDerivativeX(t: Double) = (3.0 * ax * t + 2.0 * bx) * t + cx

    private fun solveT(x: Double, epsilon: Double): Double {
        // Newton's method first, then bisection where the slope is too flat for it.
        var t = x
        for (i in 0 until 8) {
            val error = sampleX(t) - x
            if (abs(error) < epsilon) {
                return t
            }
            val slope = sampleDerivativeX(t)
            if (abs(slope) < 1e-6) {
                break
            }
            t -= error / slope
        }
        var low = 0.0
        var high = 1.0
        t = x.coerceIn(low, high)
        while (low < high) {
            val value = sampleX(t)
            if (abs(value - x) < epsilon) {
                return t
            }
            if (x > value) low = t else high = t
            t = (high - low) / 2.0 + low
            if (high - low < epsilon) break
        }
        return t
    }

    fun solve(x: Double, epsilon: Double): Double = sampleY(solveT(x, epsilon))
}
