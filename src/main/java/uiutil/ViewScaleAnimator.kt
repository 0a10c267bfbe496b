package uiutil

import android.view.View
import app.card.util.PressAnimations

/**
 * The press feedback of a view: it shrinks a little while pressed and grows back when let go.
 */
object ViewScaleAnimator {

    fun animatePress(view: View, pressed: Boolean) {
        if (pressed) {
            view.startAnimation(PressAnimations.createPressScaleAnimation(view))
        } else {
            view.startAnimation(PressAnimations.createScaleAnimation(view, PressAnimations.getScaleByArea(view)))
        }
    }
}
