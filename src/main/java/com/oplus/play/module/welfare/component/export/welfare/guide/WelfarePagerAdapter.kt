/*
 * Supplies the guide pages for the manager's ViewPager2. Every page inflates the same item layout,
 * and its position picks the title, the description and the Lottie asset. Position 0 gets the
 * advertisement voucher texts and ticket animation, and position 1 gets the integral texts and
 * market animation. The night or light asset is chosen at bind time from DensityUtil.isNightMode.
 * The item count comes only from the constructor argument, and positions above 1 match no branch,
 * so they are left unbound.
 */
package com.oplus.play.module.welfare.component.export.welfare.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.nearme.play.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.module.welfare.R
import text.TextSizeUtil
import util.DensityUtil

/**
 * pageCount is assigned in the init block at the end of the class. Kotlin runs initializers in
 * text order, so the first init block runs before that assignment.
 */
class WelfarePagerAdapter constructor(
    pageCount: Int
) : RecyclerView.Adapter<WelfarePagerAdapter.ViewHolder>() {
    init {
        TraceWeaver.i(94740)
        TraceWeaver.o(94740)
    }

    private val pageCount: Int

    /**
     * These asset names are passed to setAnimation, with one light and one night file for each of
     * the two topics.
     */
    private val voucherLightAnimation = "welfare_guide_advertisement_ticket_light.json"
    private val voucherNightAnimation = "welfare_guide_advertisement_ticket_night.json"
    private val marketLightAnimation = "welfare_guide_market_light.json"
    private val marketNightAnimation = "welfare_guide_market_night.json"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        TraceWeaver.i(94743)
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.welfare_panel_guides_pager_item,
            parent, false
        )
        var holder = ViewHolder(view)
        TraceWeaver.o(94743)
        return holder
    }

    /**
     * RecyclerView reads this to know how many pages exist; WelfareGuideManager passes 2.
     */
    override fun getItemCount(): Int {
        TraceWeaver.i(94757)
        TraceWeaver.o(94757)
        return pageCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        TraceWeaver.i(94746)
        // The night check runs on every bind, so a page bound after a theme switch gets the
        // matching asset.
        val isNight = DensityUtil.isNightMode(BaseApp.getInstance())
        // 广告券
        when (position) {
            0 -> {
                holder.apply {
                    titleView.text = BaseApp.getInstance().getResources().getString(R.string.welfare_guide_panel_advertisement_voucher_title)
                    descriptionView.text = BaseApp.getInstance().getResources().getString(R.string.welfare_guide_panel_advertisement_voucher_desc)
                    // Picks the ticket asset for the current mode, for example
                    // voucherNightAnimation when isNight is true.
                    var animFilePath = if (isNight) { voucherNightAnimation } else { voucherLightAnimation }
                    animationView.setAnimation(animFilePath)
                    animationView.o()
                    // The repeat settings are applied after o(). With INFINITE and RESTART, each
                    // loop starts again from the first frame instead of reversing.
                    animationView.setRepeatCount(LottieDrawable.INFINITE)
                    animationView.setRepeatMode(LottieDrawable.RESTART)
                }
            }
            // 市场积分
            1 -> {
                holder.apply {
                    titleView.text = BaseApp.getInstance().getResources().getString(R.string.welfare_guide_panel_advertisement_integral_title)
                    descriptionView.text = BaseApp.getInstance().getResources().getString(R.string.welfare_guide_panel_advertisement_integral_desc)
                    // Same choice as position 0, but using the market assets.
                    var animFilePath = if (isNight) { marketNightAnimation } else { marketLightAnimation }
                    animationView.setAnimation(animFilePath)
                    animationView.o()
                    animationView.setRepeatCount(LottieDrawable.INFINITE)
                    animationView.setRepeatMode(LottieDrawable.RESTART)
                }
            }
        }
        TraceWeaver.o(94746)
    }

    /**
     * Finds the three child views once per inflated item, so every bind reuses them.
     */
    class ViewHolder constructor(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView
        val descriptionView: TextView
        val animationView: LottieAnimationView

        init {
            TraceWeaver.i(94704)
            titleView = itemView.findViewById(R.id.guide_tips_title)
            descriptionView = itemView.findViewById(R.id.guide_tips_description)
            animationView = itemView.findViewById(R.id.pager_item_im)
            // Both text views get the same TextSizeUtil adjustment with argument 4, once when the
            // holder is created rather than on each bind.
            TextSizeUtil.adaptFontSize(titleView, 4)
            TextSizeUtil.adaptFontSize(descriptionView, 4)
            TraceWeaver.o(94704)
        }
    }

    /**
     * Runs after the first init block, because Kotlin executes initializers in declaration order.
     */
    init {
        this.pageCount = pageCount
    }
}
