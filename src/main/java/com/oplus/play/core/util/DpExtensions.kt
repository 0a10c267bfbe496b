package com.oplus.play.core.util

import android.content.Context
import android.content.res.Resources

/**
 * dp to pixels with these resources' density, unrounded (for radii and other float sizes).
 */
fun Resources.resourcesDpToPx(dp: Float): Float = dp * displayMetrics.density

/**
 * dp to whole pixels with this context's density (for margins and other int sizes).
 */
fun Context.dpToPx(dp: Float): Int = ScreenUtils.dpToPx(this, dp)
