/*
 * Builds press-feedback animations that shrink a view about its centre, with the amount set by the
 * view's on-screen area, plus a reverse animation from a given size back to full size.
 * getScaleByArea supplies the target scale to both the scale animation and the value animator. All
 * animations share one easing curve and a 200 ms duration. Each builder that takes a nullable view
 * rejects null with IllegalArgumentException, closing its trace section before it throws.
 */
package app.card.util

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import android.view.animation.ScaleAnimation
import androidx.annotation.RequiresApi
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils

@RequiresApi(21)
object PressAnimations {

    /**
     * Easing curve shared by every animation this object builds.
     */
    private val interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    /**
     * 创建缩放动画：根据视图的宽和高，计算缩放比例，以View的中点作为缩放点
     *
     * @param view 对应的View
     * @return 缩放动画 ScaleAnimation
     */
    @JvmStatic
    fun createPressScaleAnimation(view: View?): ScaleAnimation {
        TraceWeaver.i(90262)
        if (view == null)
            // apply runs the trace exit on the message string before the throw, so the enter call
            // above is still matched.
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90262) })
        val scale = getScaleByArea(view)
        val scaleAnimation = ScaleAnimation(
            1f,
            scale,
            1f,
            scale,
            view.width / 2.0f,
            view.height / 2.0f
        )
        scaleAnimation.duration = 200L
        // fillAfter keeps the shrunken size once the animation ends, so the view stays pressed
        // until another animation is applied.
        scaleAnimation.fillAfter = true
        scaleAnimation.interpolator = interpolator
        TraceWeaver.o(90262)
        return scaleAnimation
    }

    /**
     * 创建按压数值动画：根据视图的宽和高，计算缩放比例
     *
     * @param view 对应的View
     * @return 通过Value值获取缩放动画 ValueAnimator
     */
    @JvmStatic
    fun createPressValueAnimator(view: View?): ValueAnimator {
        TraceWeaver.i(90276)
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90276) })
        // The animator only produces values from 1 to the scale. It is returned unstarted, and the
        // caller must start it and apply each value to the view.
        val pressAnimationRecord: ValueAnimator = ValueAnimator.ofFloat(1f, getScaleByArea(view))
        pressAnimationRecord.duration = 200L
        pressAnimationRecord.interpolator = interpolator
        TraceWeaver.o(90276)
        return pressAnimationRecord
    }

    @JvmStatic
    fun createScaleAnimation(view: View?, animSize: Float): ScaleAnimation {
        TraceWeaver.i(90286)
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90286) })

        // Runs opposite to the press animation, from animSize back to 1, so passing the scale the
        // press used restores full size.
        val scaleAnimation = ScaleAnimation(
            animSize,
            1f,
            animSize,
            1f,
            view.width / 2.0f,
            view.height / 2.0f
        )
        scaleAnimation.duration = 200L
        scaleAnimation.fillAfter = true
        scaleAnimation.interpolator = interpolator
        TraceWeaver.o(90286)
        return scaleAnimation
    }

    /**
     * 根据视图的高度返回按压时的缩放比例
     */
    @JvmStatic
    fun getScaleByHeight(view: View?): Float {
        TraceWeaver.i(90300)
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90300) })
        // Uses only the view's height in pixels: 600 and above gives 0.993, 156 up to 599 gives
        // 0.965, and below 156 gives 0.99.
        val result: Float = when {
            view.height >= 600 -> {
                //0.007
                0.993f
            }
            view.height >= 156 -> {
                //0.035
                0.965f
            }
            else -> {
                //0.01
                0.99f
            }
        }
        TraceWeaver.o(90300)
        return result
    }

    @JvmStatic
    fun getScaleByArea(view: View): Float {
        TraceWeaver.i(90250)
        // Compares the view's pixel area with 50x50 and 328x220 dp boxes converted through
        // resourcesDpToPx. Views smaller than the small box do not shrink (scale 1), and views
        // larger than the big box go to 0.98. In between, the scale rises linearly from 0.93 to
        // 0.98, so an area exactly halfway gives 0.955.
        val area = view.width * view.height
        val minArea = ScreenUtils.resourcesDpToPx(view.resources, 50f) *
                ScreenUtils.resourcesDpToPx(view.resources, 50f)
        val maxArea = ScreenUtils.resourcesDpToPx(view.resources, 328f) *
                ScreenUtils.resourcesDpToPx(view.resources, 220f)
        val result = when {
            area < minArea -> {
                //0
                1f
            }
            area > maxArea -> {
                //0.02
                0.98f
            }
            else -> {
                //MIN: 0.07  MAX: 0.02
                val k = (0.98 - 0.93) / (maxArea - minArea)
                (k * (area - minArea) + 0.93).toFloat()
            }
        }
        TraceWeaver.o(90250)
        return result
    }
}
