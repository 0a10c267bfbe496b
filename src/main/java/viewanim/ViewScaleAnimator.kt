package viewanim

import android.view.View
import android.view.animation.PathInterpolator

/**
 * Press feedback by scale: a pressed view shrinks a little about its centre and grows back when
 * released.
 */
object ViewScaleAnimator {
    const val PRESSED_SCALE = 0.92f
    private const val DURATION_MS = 200L
    private val interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    fun animatePress(view: View?, pressed: Boolean) {
        view ?: return
        val scale = if (pressed) PRESSED_SCALE else 1f
        view.animate().cancel()
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).setInterpolator(interpolator).start()
    }
}
