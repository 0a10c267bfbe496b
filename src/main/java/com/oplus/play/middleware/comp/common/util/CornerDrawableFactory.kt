/*
 * Creates solid-colour rounded-rectangle drawables; the uniform and two-radius helpers each expand
 * their radii and end in createRoundedDrawable, which takes the full eight-value array.
 */
package com.oplus.play.middleware.comp.common.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 根据圆角半径数组和颜色值，创建Drawable
 */
object CornerDrawableFactory {

    fun createUniformDrawable(radius: Float, colorInt: Int): Drawable {
        TraceWeaver.i(93814)
        val result = createTwoRadiusDrawable(radius, radius, colorInt)
        TraceWeaver.o(93814)
        return result
    }

    /**
     * 创建一个顶部圆角半径和底部圆角半径不同的Drawable
     */
    fun createTwoRadiusDrawable(
        topLeftRadius: Float,
        bottomLeftRadius: Float,
        colorInt: Int
    ): Drawable {
        TraceWeaver.i(93818)
        // GradientDrawable reads the array as x/y pairs for top-left, top-right, bottom-right,
        // bottom-left, so the first argument rounds both top corners and the second both bottom
        // corners; (8f, 0f) gives a rounded top and a square bottom.
        val radii = floatArrayOf(
            topLeftRadius,
            topLeftRadius, // top-left
            topLeftRadius,
            topLeftRadius, // top-right
            bottomLeftRadius,
            bottomLeftRadius, // bottom-right
            bottomLeftRadius,
            bottomLeftRadius // bottom-left
        )
        val result = createRoundedDrawable(radii, colorInt)
        TraceWeaver.o(93818)
        return result
    }

    /**
     * 指定8个方向的角的圆角值，创建圆角Drawable
     */
    fun createRoundedDrawable(radius: FloatArray, colorInt: Int): Drawable {
        TraceWeaver.i(93822)
        val drawable = StateListDrawable()
        val gd: GradientDrawable = GradientDrawable()
        gd.setCornerRadii(radius)
        gd.setColor(colorInt)
        // An empty state set matches every state, so the gradient shows whatever the view's state;
        // setCornerRadii expects at least eight values in radius.
        drawable.addState(IntArray(0), gd)
        TraceWeaver.o(93822)
        return drawable
    }
}
