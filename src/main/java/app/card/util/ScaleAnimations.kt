/*
 * Builds press animations like PressAnimations, but the area that decides the scale is the view's
 * width times a length the caller passes. Some builders shrink only horizontally, and some use a
 * caller-given vertical pivot. Builders that shrink take their scale from getScaleByArea, while
 * createScaleAnimationAtX and createScaleAnimationAtXY run from a given size back to 1 to undo a
 * press. All animations share one easing curve and a 200 ms duration, and each builder taking a
 * nullable view rejects null with IllegalArgumentException after closing its trace section.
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
object ScaleAnimations {

    /**
     * Easing curve shared by every animation here, with the same control points as in
     * PressAnimations.
     */
    private val interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)

    /**
     * 创建横向缩放动画：根据视图的宽度和给定值，计算缩放比例，以View的中点作为缩放点
     *
     * @param view 对应的View
     * @return 缩放动画 ScaleAnimation
     */
    @JvmStatic
    fun createScaleAnimation(view: View?, area: Int): ScaleAnimation {
        TraceWeaver.i(90382)
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90382) })
        // The area argument is a length multiplied by the view's width, not an area itself;
        // passing the view's height reproduces the area PressAnimations uses.
        val scale = getScaleByArea(view, area)
        // Only the X axis goes to the scale while Y stays at 1, so the view narrows without
        // getting shorter.
        val scaleAnimation = ScaleAnimation(
            1f,
            scale,
            1f,
            1f,
            view.width / 2.0f,
            view.height / 2.0f
        )
        scaleAnimation.duration = 200L
        scaleAnimation.fillAfter = true
        scaleAnimation.interpolator = interpolator
        TraceWeaver.o(90382)
        return scaleAnimation
    }

    /**
     * 创建横向恢复动画：从 xSize 缩放回原大小，以View的中点作为缩放点
     *
     * @param view 对应的View
     * @return 缩放动画 ScaleAnimation
     */
    @JvmStatic
    fun createScaleAnimationAtX(view: View?, xSize: Float): ScaleAnimation {
        TraceWeaver.i(90418)
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90418) })

        // Undoes createScaleAnimation: X returns from xSize to 1 about the centre, and Y is left
        // alone.
        val scaleAnimation = ScaleAnimation(
            xSize,
            1f,
            1f,
            1f,
            view.width / 2.0f,
            view.height / 2.0f
        )
        scaleAnimation.duration = 200L
        scaleAnimation.fillAfter = true
        scaleAnimation.interpolator = interpolator
        TraceWeaver.o(90418)
        return scaleAnimation
    }

    /**
     * 创建恢复动画：从 xySize 缩放回原大小，横向以View的中点、纵向以 pivotY 作为缩放点
     *
     * @param view 对应的View
     * @return 缩放动画 ScaleAnimation
     */
    @JvmStatic
    fun createScaleAnimationAtXY(view: View?, xySize: Float, pivotY: Float): ScaleAnimation {
        TraceWeaver.i(90404)
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90404) })

        // Both axes return from xySize to 1. The vertical pivot is pivotY pixels from the view's
        // top, so passing the same pivotY as createScaleAnimationAtY makes the view grow back from
        // the point it shrank toward.
        val scaleAnimation = ScaleAnimation(
            xySize,
            1f,
            xySize,
            1f,
            view.width / 2.0f,
            pivotY
        )
        scaleAnimation.duration = 200L
        scaleAnimation.fillAfter = true
        scaleAnimation.interpolator = interpolator
        TraceWeaver.o(90404)
        return scaleAnimation
    }

    /**
     * 创建缩放动画：根据视图的宽度和给定值，计算缩放比例，横向以View的中点、纵向以 pivotY 作为缩放点
     *
     * @param view 对应的View
     * @return 缩放动画 ScaleAnimation
     */
    @JvmStatic
    fun createScaleAnimationAtY(view: View?, pivotY: Float, area: Int): ScaleAnimation {
        TraceWeaver.i(90375)
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90375) })
        val scale = getScaleByArea(view, area)
        // Shrinks both axes to the computed scale about (width/2, pivotY), so the row at pivotY
        // stays fixed while the rest of the view moves toward it.
        val scaleAnimation = ScaleAnimation(
            1f,
            scale,
            1f,
            scale,
            view.width / 2.0f,
            pivotY
        )
        scaleAnimation.duration = 200L
        scaleAnimation.fillAfter = true
        scaleAnimation.interpolator = interpolator
        TraceWeaver.o(90375)
        return scaleAnimation
    }

    /**
     * 根据给定的高度返回按压时的缩放比例
     */
    @JvmStatic
    fun getScaleByHeight(area: Int): Float {
        TraceWeaver.i(90430)
        // The value given is compared directly: 600 or more gives 0.993, 156 to 599 gives 0.965,
        // and anything less gives 0.99.
        val result: Float = when {
            area >= 600 -> {
                //0.007
                0.993f
            }
            area >= 156 -> {
                //0.035
                0.965f
            }
            else -> {
                //0.01
                0.99f
            }
        }
        TraceWeaver.o(90430)
        return result
    }

    @JvmStatic
    fun getScaleByArea(view: View, longty: Int): Float {
        TraceWeaver.i(90361)
        // The product of width and longty is measured against 50x50 and 328x220 dp boxes converted
        // by resourcesDpToPx. Below the small box the scale is 1 (no shrink), above the big box it
        // is 0.98, and in between it is linear from 0.93 to 0.98. For example, a value three
        // quarters of the way from minArea to maxArea gives 0.93 + 0.75 × 0.05 = 0.9675.
        val area = view.width * longty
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
        TraceWeaver.o(90361)
        return result
    }

    @JvmStatic
    fun createValueAnimator(view: View?, area: Int): ValueAnimator {
        TraceWeaver.i(90390)
        if (view == null)
            throw IllegalArgumentException("The given view is empty. Please provide a valid view.".apply { TraceWeaver.o(90390) })
        val scale = getScaleByArea(view, area)
        // Returned unstarted; the caller must start it and apply each value, from 1 to the scale,
        // to the view.
        val pressAnimationRecord: ValueAnimator = ValueAnimator.ofFloat(1f, scale)
        pressAnimationRecord.duration = 200L
        pressAnimationRecord.interpolator = interpolator
        TraceWeaver.o(90390)
        return pressAnimationRecord
    }
}
