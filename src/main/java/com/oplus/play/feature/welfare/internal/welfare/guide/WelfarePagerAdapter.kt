/*
 * Supplies pages to a RecyclerView-backed guide pager. onCreateViewHolder inflates the page
 * layout, and ViewHolder looks up its title, description and Lottie views once, so binding only
 * sets content. onBindViewHolder fills only position 0, with guide strings and an animation chosen
 * by the app's current dark mode, looping forever. The page count comes from itemCount. Every
 * method brackets its body with TraceWeaver i and o calls that use matching ids.
 */
package com.oplus.play.feature.welfare.internal.welfare.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp

import app.resid2.LayoutIds
import app.resid2.ResourceIds

import id.StringRes

import textsize.TextSizeUtils

import com.oplus.play.core.util.DarkModeUtils
class WelfarePagerAdapter : RecyclerView.Adapter<WelfarePagerAdapter.ViewHolder>() {

    /** 总数量 */
    private var itemCount = 0
    /**
     * Lottie asset name used for page 0 when dark mode is off; starts as null.
     */
    private var lightAnimation: String? = null
    /**
     * Asset name used for page 0 when dark mode is on.
     */
    private var darkAnimation: String? = null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private lateinit var titleView: TextView
        private lateinit var descriptionView: TextView
        private lateinit var animationView: LottieAnimationView

        /**
         * requireViewById throws if the inflated layout lacks any of these ids, so they must exist
         * in pager_item. Font adaptation runs here once per holder, not on every bind.
         */
        init {
            TraceWeaver.i(99954)
            titleView = itemView.requireViewById<TextView>(ResourceIds.guide_tips_title)
            descriptionView = itemView.requireViewById<TextView>(ResourceIds.guide_tips_description)
            animationView = itemView.requireViewById<LottieAnimationView>(ResourceIds.pager_item_im)
            TextSizeUtils.adaptFontSize(titleView, 4)
            TextSizeUtils.adaptFontSize(descriptionView, 4)
            TraceWeaver.o(99954)
        }

        fun getTitle(): TextView{
            TraceWeaver.i(99958)
            TraceWeaver.o(99958)
            return titleView
        }
        fun getDescription(): TextView{
            TraceWeaver.i(99961)
            TraceWeaver.o(99961)
            return descriptionView


        }
        //对外提供获取 Lottie 动画的接口
        fun getAnimationView(): LottieAnimationView{
            TraceWeaver.i(99965)
            TraceWeaver.o(99965)
            return animationView
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        TraceWeaver.i(99996)
        // Dark mode is read again on each bind, so a rebind after a theme change picks the
        // matching animation.
        val isDarkMode = DarkModeUtils.isDarkMode(BaseApp.getSharedBaseApp())
        // Other positions are left with whatever the layout or an earlier bind put in the recycled
        // views.
        if(position == 0) {
            holder.getTitle().text = BaseApp.getSharedBaseApp().resources.getString(StringRes.guide_title)
            holder.getDescription().text = BaseApp.getSharedBaseApp().resources.getString(StringRes.guide_description)
            val animation = if (isDarkMode) darkAnimation else lightAnimation
            holder.getAnimationView().setAnimation(animation)
            holder.getAnimationView().playAnimation()
            // The animation loops with no end. Each loop restarts from
            // the first frame rather than reversing.
            holder.getAnimationView().setRepeatCount(LottieDrawable.INFINITE)
            holder.getAnimationView().setRepeatMode(LottieDrawable.RESTART)
        }
        TraceWeaver.o(99996)
    }

    /**
     * Every view type gets the same layout. attachToRoot is false because RecyclerView attaches
     * the view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder {
        TraceWeaver.i(99994)
        val view: View
        view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutIds.pager_item,
                parent,
                false
            )
        val viewHolder = ViewHolder(view)
        TraceWeaver.o(99994)
        return viewHolder
    }

    /**
     * RecyclerView binds positions 0 to itemCount - 1, so page 0 is bound only when itemCount is
     * at least 1.
     */
    override fun getItemCount(): Int {
        TraceWeaver.i(100002)
        TraceWeaver.o(100002)
        return itemCount
    }
}
