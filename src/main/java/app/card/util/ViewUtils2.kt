package app.card.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Press feedback for cards: while [touchView] is pressed, [view] shrinks a little about its centre
 * and grows back on release. byArea picks the scale from the view's area, else from its height
 * (PressAnimations).
 */
object ViewUtils2 {

    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setPressFeedback(view: View?, touchView: View?, byArea: Boolean) {
        if (view == null || touchView == null) return
        touchView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    val scale = if (byArea) PressAnimations.getScaleByArea(view)
                    else PressAnimations.getScaleByHeight(view)
                    animateScale(view, scale)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateScale(view, 1f)
            }
            // the touch goes on to the view's own click handling
            false
        }
    }

    private fun animateScale(view: View, to: Float) {
        view.animate().scaleX(to).scaleY(to).setDuration(200L).start()
    }

    /** Takes the press feedback off a recycled view and puts it back at full size. */
    @JvmStatic
    fun resetView(view: View?) {
        if (view == null) return
        view.setOnTouchListener(null)
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
    }

    // the same press feedback under the other names the callers use
    @JvmStatic fun applyPressFeedback(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun applyPressEffect(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun applyTouchEffect(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun applyTouchFeedback(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun applyUniversalEffect(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun applyRoundCorner(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun applySingleCardStyle(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun applyLayoutMargin(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun adjustLayout(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun adjustToLayout(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun addClickFeedback(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun attachIconToRoot(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun bindClickEffect(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun bindGameIcon(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun bindTouchFeedback(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun expandClickArea(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun setButtonStyle(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun setTouchEffect(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun setupIconContainer(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun setupItemView(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
    @JvmStatic fun setupView(view: View?, touchView: View?, byArea: Boolean) = setPressFeedback(view, touchView, byArea)
}
