/*
 * Sets up a guide pager inside a supplied view and tears it down on dismiss, all through one
 * shared instance. attachView finds the ViewPager2, gives it a WelfarePagerAdapter built with 1
 * and a page-change callback, then reports GuideEvents.onAttach. setCallBack stores the listener
 * that dismiss notifies before it clears the pager and listener and reports GuideEvents.onDismiss.
 */
package com.oplus.play.feature.welfare.internel.welfare.guide

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dalreren.perftest.trace.TraceWeaver
import events.GuideEvents
import kotlin.LazyThreadSafetyMode
import res.R

class WelfareGuideManager {

    interface CallBack {
        fun onDismiss()
    }

    /**
     * One shared manager per process, so the pager and callback fields hold only the most recent
     * attachView and setCallBack, until dismiss clears them.
     */
    companion object {
        val instance: WelfareGuideManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WelfareGuideManager() }
    }

    private var pager: ViewPager2? = null

    private var callBack: CallBack? = null

    /**
     * 绑定views
     */
    private fun bindPager(view: View) {
        TraceWeaver.i(87142)
        // If the view has no R.id.pager child, pager stays null and initPager skips all setup.
        pager = view.findViewById(R.id.pager)
        TraceWeaver.o(87142)
    }

    /**
     * 初始化view
     */
    private fun initPager() {
        TraceWeaver.i(87146)
        pager?.let {
            it.adapter = WelfarePagerAdapter(1)
            // Each attachView registers another callback on the pager it finds; the overrides only
            // forward to super between trace markers.
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                override fun onPageSelected(position: Int) {
                    TraceWeaver.i(87110)
                    super.onPageSelected(position)
                    TraceWeaver.o(87110)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    TraceWeaver.i(87107)
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    TraceWeaver.o(87107)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    TraceWeaver.i(87112)
                    super.onPageScrollStateChanged(state)
                    TraceWeaver.o(87112)
                }
            })
        }
        TraceWeaver.o(87146)
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        TraceWeaver.i(87145)
        initPager()
        TraceWeaver.o(87145)
    }

    /**
     * dismiss
     */
    fun dismiss() {
        TraceWeaver.i(87149)
        // The listener runs before the fields are cleared, so the pager is still bound while it
        // runs; a second dismiss skips the listener but still reports GuideEvents.onDismiss.
        callBack?.onDismiss()
        pager = null
        callBack = null
        GuideEvents.onDismiss()
        TraceWeaver.o(87149)
    }

    /**
     * attachView
     */
    fun attachView(view: View) {
        TraceWeaver.i(87139)
        bindPager(view)
        initViews()
        GuideEvents.onAttach()
        TraceWeaver.o(87139)
    }

    fun setCallBack(callBack: CallBack) {
        TraceWeaver.i(87152)
        // Replaces any earlier listener, so only the latest one is notified.
        this.callBack = callBack
        TraceWeaver.o(87152)
    }
}
