/*
 * Returns a view's transform, alpha and animator settings to neutral values.
 */
package app.view3

import android.view.View
import android.view.ViewPropertyAnimator
import com.dalreren.perftest.trace.TraceWeaver

object ViewResetter {
    /**
     * 主动对View的动画相关属性做初始化处理
     */
    fun resetViewState(view: View) {
        TraceWeaver.i(111058)
        view.alpha = 1F
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.rotation = 0f
        view.rotationX = 0f
        view.rotationY = 0f
        // Centers the pivot from the measured size; before measurement both sizes are 0, which
        // puts the pivot at the top-left.
        view.pivotX = view.measuredWidth / 2f
        view.pivotY = view.measuredHeight / 2f
        val animate: ViewPropertyAnimator = view.animate()
        // Clears the interpolator and start delay stored on the view's animator.
        animate.setInterpolator(null)
        animate.startDelay = 0
        TraceWeaver.o(111058)
    }
}
