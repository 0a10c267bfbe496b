/*
 * Maps a member level and the current login and memory state to what the Mine tab shows for it:
 * icon, name, description text and colour, title and name colours, a background drawable, and a
 * left-to-right gradient with 12dp corners. Each level lookup first checks that the user is logged
 * in and that the shared app does not report isLowMemory. When either check fails, the lookup
 * returns a default that ignores the level. The level-indexed arrays are read at level + 1, so
 * slot 0 holds the default and slot 1 belongs to level 0. Outside the level lookups, the helper
 * also rounds the corners of a logo bitmap and picks the welfare page id from the first-launch
 * state.
 */
package com.nearme.play.module.main.mine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import app.account.LoginHelper
import app.platform.AppInfo2
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import themecolor.ResourceColors

/**
 * 我的Tab样式帮助类，用于处理不同等级的样式资源
 */
object MineTabStyleHelper {
    init {
        TraceWeaver.i(107977)
        TraceWeaver.o(107977)
    }

    // 渐变起始颜色数组
    private var darkGradientColors = intArrayOf(
        0xFF303030.toInt(),
        0xFFB6B6B6.toInt(),
        0xFF12B1AB.toInt(),
        0xFF12B1AB.toInt(),
        0xFF12B1AB.toInt(),
        0xFF2F7FDB.toInt(),
        0xFF2F7FDB.toInt(),
        0xFF2F7FDB.toInt(),
        0xFFEB8D00.toInt(),
        0xFFEB8D00.toInt(),
        0xFFD14734.toInt(),
        0xFFD14734.toInt(),
        0xFF694CA8.toInt(),
        0xFF403320.toInt(),
        0xFF214582.toInt()
    )

    // 渐变结束颜色数组
    private val lightGradientColors = intArrayOf(
        0xFF474747.toInt(),
        0xFFE3E3E3.toInt(),
        0xFF43C1C6.toInt(),
        0xFF43C1C6.toInt(),
        0xFF43C1C6.toInt(),
        0xFF359EE5.toInt(),
        0xFF359EE5.toInt(),
        0xFF359EE5.toInt(),
        0xFFEBA900.toInt(),
        0xFFEBA900.toInt(),
        0xFFE36324.toInt(),
        0xFFE36324.toInt(),
        0xFF9352D9.toInt(),
        0xFF5F4C3B.toInt(),
        0xFF3E2F63.toInt()
    )

    // 等级背景图资源ID
    private val levelBackgroundIds = intArrayOf(
        R.drawable.amber_member_mine_level_background,
        R.drawable.amber_member_mine_level_background,
        R.drawable.amber_member_mine_level_background_green,
        R.drawable.amber_member_mine_level_background_green,
        R.drawable.amber_member_mine_level_background_green,
        R.drawable.amber_member_mine_level_background_blue,
        R.drawable.amber_member_mine_level_background_blue,
        R.drawable.amber_member_mine_level_background_blue,
        R.drawable.amber_member_mine_level_background_gold,
        R.drawable.amber_member_mine_level_background_gold,
        R.drawable.amber_member_mine_level_background_red,
        R.drawable.amber_member_mine_level_background_red,
        R.drawable.amber_member_mine_level_background_puprle,
        R.drawable.amber_member_mine_level_background_black,
        R.drawable.amber_member_mine_level_background_drill
    )

    // 等级名称资源ID
    private val levelNameIds = intArrayOf(
        R.string.amber_member_welfare_mine_logo_name,
        R.string.amber_member_welfare_level_unknown,
        R.string.amber_member_welfare_level_green_1,
        R.string.amber_member_welfare_level_green_2,
        R.string.amber_member_welfare_level_green_3,
        R.string.amber_member_welfare_level_blue_1,
        R.string.amber_member_welfare_level_blue_2,
        R.string.amber_member_welfare_level_blue_3,
        R.string.amber_member_welfare_level_gold_1,
        R.string.amber_member_welfare_level_gold_2,
        R.string.amber_member_welfare_level_red_1,
        R.string.amber_member_welfare_level_red_2,
        R.string.amber_member_welfare_level_puprle,
        R.string.amber_member_welfare_level_black,
        R.string.amber_member_welfare_level_drill
    )

    /**
     * 创建渐变背景Drawable
     */
    private fun createGradientDrawable(context: Context, darkColor: Int, lightColor: Int): GradientDrawable {
        TraceWeaver.i(107961)
        // The colours run from darkColor at the left edge to lightColor at the right edge.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(darkColor, lightColor)
        )
        val radius = ScreenUtils.resourcesDpToPx(context.resources, 12.0f).toFloat()
        // The eight values are four corners, each with an x and a y radius, all set to 12dp in
        // pixels, so every corner is rounded equally.
        gradientDrawable.cornerRadii = floatArrayOf(
            radius, radius, radius, radius,
            radius, radius, radius, radius
        )
        TraceWeaver.o(107961)
        return gradientDrawable
    }

    /**
     * 圆角处理Bitmap
     */
    private fun roundBitmapCorners(bitmap: Bitmap, radius: Float): Bitmap {
        TraceWeaver.i(107973)
        // Draws onto a new transparent ARGB_8888 bitmap the same size as the source, so the area
        // outside the rounded corners stays transparent.
        val output: Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        paint.isAntiAlias = true

        canvas.drawRoundRect(rectF, radius, radius, paint)
        // The transfer mode is set only after the rounded rectangle is drawn: the first draw
        // paints the mask normally, and SRC_IN then keeps source pixels only where that mask is
        // opaque.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        TraceWeaver.o(107973)
        return output
    }

    /**
     * 获取福利页面ID
     */
    fun getWelfarePageId(): String {
        TraceWeaver.i(107976)
        // Returns one of two fixed page ids, chosen by whether AppInfo2 reports the first launch.
        val pageId = if (AppInfo2.isFirstLaunch()) {
            "100403"
        } else {
            "100230"
        }
        TraceWeaver.o(107976)
        return pageId
    }

    /**
     * 根据等级获取等级图标资源ID
     * @param level 会员等级
     * @return 图标资源ID
     */
    fun getLevelIconRes(context: Context, level: Int): Int {
        TraceWeaver.i(107958)
        // Only a logged-in user whose app does not report low memory gets a level-specific icon;
        // anyone else gets the generic logo.
        val isBigMemory = LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory
        if (!isBigMemory) {
            // Every return path calls TraceWeaver.o with the same id as the opening TraceWeaver.i
            // call, so any new early return must keep that pair.
            TraceWeaver.o(107958)
            return R.drawable.amber_member_welfare_mine_logo
        }
        // Only levels 0, 12 and 13 have their own icon; every other level, including out-of-range
        // ones, gets the generic logo.
        val iconRes = when (level) {
            //未知
            0 -> R.drawable.amber_member_welfare_mine_logo_unknown
            12 -> R.drawable.amber_member_welfare_mine_logo_black
            13 -> R.drawable.amber_member_welfare_mine_logo_drill
            else -> R.drawable.amber_member_welfare_mine_logo
        }
        TraceWeaver.o(107958)
        return iconRes
    }

    /**
     * 根据等级获取渐变背景Drawable
     * @param level 会员等级
     * @return 渐变背景Drawable
     */
    fun getLevelGradientDrawable(context: Context, level: Int): GradientDrawable {
        TraceWeaver.i(107949)
        val isBigMemory = LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory
        val gradientDrawable = if (isBigMemory) {
            // Level 0 reads slot 1, and level 13 reads slot 14, the last slot. Level 14 or higher
            // gives an index past the end and reads slot 0, the same colours as the logged-out
            // case. Level -1 also reads slot 0, but lower levels give a negative index and throw,
            // so callers must pass at least -1.
            val index = level + 1
            createGradientDrawable(context,
                darkGradientColors[if (index >= darkGradientColors.size) 0 else index],
                lightGradientColors[if (index >= lightGradientColors.size) 0 else index])
        } else {
            // 默认使用颜色数组的第一个颜色
            createGradientDrawable(
                context, darkGradientColors[0],
                lightGradientColors[0])
        }
        TraceWeaver.o(107949)
        return gradientDrawable
    }

    /**
     * 根据等级获取描述资源ID
     * @param level 会员等级
     * @return 描述资源ID
     */
    fun getLevelDescRes(level: Int): Int {
        TraceWeaver.i(107933)
        if (!LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(107933)
            return R.string.amber_member_welfare_mine_logo_desc
        }
        // The variable holds isLowMemory as reported: a logged-in user whose app reports low
        // memory gets the personal-policy description whatever the level.
        val bigMemory = BaseApp.getSharedBaseApp().isLowMemory
        if (bigMemory) {
            TraceWeaver.o(107933)
            return R.string.amber_member_welfare_mine_logo_desc_personal_policy
        }
        // Levels 0 to 3 get the upgrade prompt; any other value, negative or large, gets the
        // receive prompt.
        val resId = when (level) {
            0, 1, 2, 3 -> R.string.amber_member_welfare_mine_logo_desc_upgrade
            else -> R.string.amber_member_welfare_mine_logo_desc_receive
        }
        TraceWeaver.o(107933)
        return resId
    }

    /**
     * 根据等级获取描述颜色
     * @param level 会员等级
     * @return 描述颜色值
     */
    fun getLevelDescColor(level: Int): Int {
        TraceWeaver.i(107940)
        // Logged-out users and low-memory apps get the default description colour, which is also
        // what any level other than 0, 12 and 13 gets below.
        if (!LoginHelper.isUserLoggedIn() || BaseApp.getSharedBaseApp().isLowMemory) {
            val mineTabDescColor = ContextCompat.getColor(BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_desc_color)
            TraceWeaver.o(107940)
            return mineTabDescColor
        }
        val color = when (level) {
            0 -> ContextCompat.getColor(BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_desc_unknown_color)
            12 -> ContextCompat.getColor(BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_desc_black_color)
            13 -> ContextCompat.getColor(BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_desc_drill_color)
            else -> ContextCompat.getColor(BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_desc_color)
        }
        TraceWeaver.o(107940)
        return color
    }

    /**
     * 根据等级获取等级图标背景
     * @param level 会员等级
     * @return 图标背景Drawable
     */
    fun getLevelDrawable(context: Context, level: Int): Drawable? {
        TraceWeaver.i(107943)
        val isBigMemory = LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory
        if (isBigMemory) {
            val index = level + 1
            // This uses the same level + 1 indexing as the gradient: level 12 gives slot 13, the
            // black background, which matches the black icon that getLevelIconRes returns for
            // level 12. The result is nullable because Context.getDrawable may return null.
            val drawable = context.getDrawable(levelBackgroundIds[if (index >= levelBackgroundIds.size) 0 else index])
            TraceWeaver.o(107943)
            return drawable
        }
        // 默认使用第一个背景
        val drawable = context.getDrawable(levelBackgroundIds[0])
        TraceWeaver.o(107943)
        return drawable
    }

    /**
     * 获取圆角Logo Bitmap
     */
    fun getLogoBitmap(context: Context): Bitmap {
        TraceWeaver.i(107968)
        val originalBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.amber_member_welfare_mine_logo_bg)
        // The 12dp radius is converted to pixels before rounding; the returned bitmap is the
        // rounded copy at the decoded size.
        val scaledBitmap = roundBitmapCorners(originalBitmap, ScreenUtils.dpToPx(context.resources, 12.0f).toFloat())
        TraceWeaver.o(107968)
        return scaledBitmap
    }

    /**
     * 根据等级获取等级名称资源ID
     * @param level 会员等级
     * @return 名称资源ID
     */
    fun getLevelNameRes(level: Int): Int {
        TraceWeaver.i(107918)
        val isBigMemory = LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory
        // This is computed before the check but used only in the logged-in, non-low-memory branch.
        // Level 0 maps to slot 1, and an out-of-range index falls back to slot 0, the same name
        // shown when logged out.
        val index = level + 1
        if (isBigMemory) {
            val levelName = levelNameIds[if (index >= levelNameIds.size) 0 else index]
            TraceWeaver.o(107918)
            return levelName
        }
        TraceWeaver.o(107918)
        return levelNameIds[0]
    }

    /**
     * 根据等级获取等级名称颜色
     */
    fun getLevelTextColor(context: Context, level: Int): Int {
        TraceWeaver.i(107955)
        if (!LoginHelper.isUserLoggedIn() || BaseApp.getSharedBaseApp().isLowMemory) {
            val color = ContextCompat.getColor(context, R.color.amber_member_level_name_default_color)
            TraceWeaver.o(107955)
            return color
        }
        // Only level 0 gets its own name colour; every other level gets the same default as the
        // logged-out case.
        if (level == 0) {
            val color = ContextCompat.getColor(context, R.color.amber_member_level_name_unknown_color)
            TraceWeaver.o(107955)
            return color
        }
        val color = ContextCompat.getColor(context, R.color.amber_member_level_name_default_color)
        TraceWeaver.o(107955)
        return color
    }

    /**
     * 根据等级获取等级标题颜色
     */
    fun getLevelTitleColor(level: Int): Int {
        TraceWeaver.i(107926)
        if (!LoginHelper.isUserLoggedIn() || BaseApp.getSharedBaseApp().isLowMemory) {
            val color = ContextCompat.getColor(
                BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_title_color)
            TraceWeaver.o(107926)
            return color
        }
        // Levels 0, 12 and 13 take fixed colours. Any other level takes the colour the current
        // theme gives for couiColorLabelOnColor, so it can change with the theme.
        val color = when (level) {
            0 -> ContextCompat.getColor(
                BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_title_un_know_color)
            12 -> ContextCompat.getColor(
                BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_title_black_color)
            13 -> ContextCompat.getColor(
                BaseApp.getSharedBaseApp(), R.color.amber_member_mine_tab_title_drill_color)

            else -> ResourceColors.getThemeColor(
                BaseApp.getSharedBaseApp(), R.attr.couiColorLabelOnColor)
        }
        TraceWeaver.o(107926)
        return color
    }
}
