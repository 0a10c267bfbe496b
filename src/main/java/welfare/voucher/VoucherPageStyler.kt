/*
 * Switches a voucher page item between its normal and highlighted looks by recoloring its texts
 * and replacing the content layout's background. The two methods mirror each other: text colors
 * come from string resources parsed by ColorParser, while the two-tone background takes color
 * resources through ResourcesCompat. Neither method undoes a change that only the other one makes,
 * so icon visibility and compound drawables keep whatever the last call left.
 */
package welfare.voucher

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.drawable.DualRoundRectDrawable
import app.resid2.ColorRes
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.module.welfare.databinding.QgAssetsVoucherPageItemLayoutBinding
import dialog.ColorParser
import android.view.View

/**
 * 代金券分页样式处理类
 * 负责管理代金券分页界面的样式变化，包括正常状态和高亮状态的样式设置
 */
internal object VoucherPageStyler {
    /**
     * 应用正常状态样式
     * 设置代金券分页的默认样式和颜色
     *
     * @param context 应用上下文
     * @param binding 视图绑定对象
     */
    @SuppressLint("ResourceType")
    fun applyNormalStyle(
        context: Context,
        binding: QgAssetsVoucherPageItemLayoutBinding
    ) {
        // Clears the compound drawables of the time and status texts but leaves iconView's
        // visibility as it was, so an item last styled as highlighted keeps its icon hidden.
        TraceWeaver.i(93811)
        binding.timeText.setCompoundDrawables(null, null, null, null)
        binding.statusText.setCompoundDrawables(null, null, null, null)

        // 设置文本颜色
        binding.titleText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.TITLE_COLOR_NORMAL)))
        // The expiry text reuses the title color, the amount text the description color, and the
        // status text the time color.
        binding.expireText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.TITLE_COLOR_NORMAL)))
        binding.descText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.DESC_COLOR_NORMAL)))
        binding.amountText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.DESC_COLOR_NORMAL)))
        binding.labelText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.LABEL_COLOR_NORMAL)))
        binding.timeText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.TIME_COLOR_NORMAL)))
        binding.statusText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.TIME_COLOR_NORMAL)))

        // 设置背景
        val bgDrawable =
            DualRoundRectDrawable.DualRoundRectBuilder()
                .withLeftColor(
                    ResourcesCompat.getColor(context.resources, ColorRes.BG_LEFT_NORMAL, null)
                )
                .withRightColor(
                    ResourcesCompat.getColor(context.resources, ColorRes.BG_RIGHT_NORMAL, null)
                )
                .withDotColor(ResourcesCompat.getColor(context.resources, ColorRes.DOT_COLOR, null))
                .withCornerRadius(8f)
                .withDotRadius(5f)
                .withDotCenterX(80f)
                .build(context)
        // A new drawable is built on every call and replaces the layout's background. Its dot
        // color resource is the same one the highlighted state uses.
        ViewCompat.setBackground(binding.contentLayout, bgDrawable)
        TraceWeaver.o(93811)
    }

    /**
     * 应用高亮状态样式
     * 设置代金券分页的高亮样式和颜色
     *
     * @param context 应用上下文
     * @param binding 视图绑定对象
     */
    @SuppressLint("ResourceType")
    fun applyHighlightStyle(
        context: Context,
        binding: QgAssetsVoucherPageItemLayoutBinding
    ) {
        // Hides the icon but leaves the compound drawables on the time and status texts untouched.
        TraceWeaver.i(93795)
        // 隐藏图标
        binding.iconView.visibility = View.GONE

        // 设置文本颜色
        binding.titleText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.TITLE_COLOR_HIGHLIGHT)))
        // The color pairing matches applyNormalStyle: expiry with title, amount with description,
        // and status with time.
        binding.expireText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.TITLE_COLOR_HIGHLIGHT)))
        binding.descText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.DESC_COLOR_HIGHLIGHT)))
        binding.amountText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.DESC_COLOR_HIGHLIGHT)))
        binding.labelText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.LABEL_COLOR_HIGHLIGHT)))
        binding.timeText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.TIME_COLOR_HIGHLIGHT)))
        binding.statusText.setTextColor(ColorParser.parseColor(context.getString(ColorRes.TIME_COLOR_HIGHLIGHT)))

        // 设置高亮背景
        val bgDrawable =
            DualRoundRectDrawable.DualRoundRectBuilder()
                .withLeftColor(
                    ResourcesCompat.getColor(context.resources, ColorRes.BG_LEFT_HIGHLIGHT, null)
                )
                .withRightColor(
                    ResourcesCompat.getColor(context.resources, ColorRes.BG_RIGHT_HIGHLIGHT, null)
                )
                .withDotColor(ResourcesCompat.getColor(context.resources, ColorRes.DOT_COLOR, null))
                .withCornerRadius(8f)
                .withDotRadius(5f)
                .withDotCenterX(80f)
                .build(context)
        // Only the left and right colors differ from the normal background. The corner radius 8,
        // dot radius 5 and dot center x 80 are the same.
        ViewCompat.setBackground(binding.contentLayout, bgDrawable)
        TraceWeaver.o(93795)
    }
}
