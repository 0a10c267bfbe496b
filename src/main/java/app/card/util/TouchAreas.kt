package app.card.util

import android.view.View

/**
 * Gives this view the card press feedback, the touch being taken on [touchView]; byArea scales by
 * the view's area instead of its height.
 */
fun View.bindTouchArea(touchView: View?, byArea: Boolean) {
    ViewUtils2.setPressFeedback(this, touchView, byArea)
}
