/*
 * Supplies the pages of a RecyclerView-backed guide pager. Each page inflates welfare_pager_item,
 * and its ViewHolder finds the title, description and Lottie views once and limits their font
 * scaling. Binding fills only position 0: it sets the guide title and description strings and
 * attaches a looping Lottie animation. The animation asset is picked by the app's dark-mode state
 * at bind time. The page count is whatever the itemCount field holds.
 */
package com.oplus.play.feature.welfare.internel.welfare.guide

import com.oplus.play.core.util.ScreenUtils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import res.LayoutIds
import res.ViewIds

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.oplus.play.middleware.comp.common.app.BaseApp

import id.StringRes

import font.FontScaleUtils

class WelfarePagerAdapter : RecyclerView.Adapter<WelfarePagerAdapter.ViewHolder>() {
    /**
     * Both paths are assets for the first page, and the choice between them is made on each bind,
     * so a theme change shows up on the next bind.
     */
    private val lightAnimation = "lottie/qg_welfare/qg_welfare_guide_1_1.json"
    private val darkAnimation = "lottie/qg_welfare/qg_welfare_guide_1_1_dark.json"

    private var itemCount = 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(ViewIds.guide_tips_title)
        val descriptionView = itemView.findViewById<TextView>(ViewIds.guide_tips_description)
        val imageView = itemView.findViewById<LottieAnimationView>(ViewIds.pager_item_im)
        init {
            // The limit of 4 is applied once per holder here, not on every rebind.
            FontScaleUtils.limitFontScale(titleView, 4)
            FontScaleUtils.limitFontScale(descriptionView, 4)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot leaves attaching the view to RecyclerView, which adds
        // item views itself.
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.welfare_pager_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount() = itemCount


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val isDarkMode = ScreenUtils.isDarkMode(BaseApp.getApp())
        // Binding does nothing for any other position.
        if (position == 0) {
            holder.titleView.text = BaseApp.getApp().resources.getString(StringRes.guide_title)
            holder.descriptionView.text = BaseApp.getApp().resources.getString(StringRes.guide_description)
            val animation = if (isDarkMode) {
                darkAnimation
            } else {
                lightAnimation
            }
            holder.imageView.setAnimation(animation)
            holder.imageView.o()
            // A repeat count of -1 is LottieDrawable.INFINITE, and RESTART makes each loop start
            // again from the first frame.
            holder.imageView.repeatCount = -1
            holder.imageView.repeatMode = LottieDrawable.RESTART
        }
    }
}
