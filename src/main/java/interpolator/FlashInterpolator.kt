package interpolator

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * Pace of the light line sweeping over a progress bar: slow start and end, fast through the middle.
 */
class FlashInterpolator : Interpolator {

    private val curve = PathInterpolator(0.3f, 0f, 0.1f, 1f)

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
