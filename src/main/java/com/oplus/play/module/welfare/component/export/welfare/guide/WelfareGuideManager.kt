/*
 * Connects a guide panel's two-page ViewPager2 to its dot indicator and tells CreditUpgradeManager
 * when the panel is shown and closed. init binds both views from the panel and installs a two-page
 * WelfarePagerAdapter. It passes pager scroll events to the indicator and sends dot taps back to
 * the pager, then calls onGuideShown. onDestroy runs the stored callback's onClose, calls
 * onGuideClosed and clears every held reference. One lazily created instance is shared, so views,
 * activity and callback persist between these calls, and setCallBack must run before onDestroy for
 * onClose to fire.
 */
package com.oplus.play.module.welfare.component.export.welfare.guide

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.indicator.COUIPageIndicator
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.module.welfare.R
import credit.CreditUpgradeManager

/**
 * Singleton host for the welfare guide panel; callers reach it through getInstance, so one
 * instance keeps the last bound views, activity and callback until onDestroy, or until init
 * or setCallBack replaces them.
 */
class WelfareGuideManager {

    /**
     * Serves as the initializer handed to lazy in the companion, so the constructor runs only when
     * getInstance is first called.
     */
    private object ManagerFactory : Function0<WelfareGuideManager> {
        init {
            TraceWeaver.i(94599)
            TraceWeaver.o(94599)
        }

        override fun invoke(): WelfareGuideManager {
            TraceWeaver.i(94600)
            var parent = WelfareGuideManager()
            TraceWeaver.o(94600)
            return parent
        }
    }

    init {
        TraceWeaver.i(94648)
        TraceWeaver.o(94648)
    }

    /**
     * The view fields are null before init and after onDestroy; every use goes through a safe
     * call, so calls made out of order do nothing instead of failing.
     */
    private var viewPager: ViewPager2? = null
    private var indicator: COUIPageIndicator? = null
    private var callBack: GuideCallBack? = null
    private var activity: Activity? = null

    /**
     * Looks both views up in the given panel; if an id is not found, that field stays null and the
     * later setup steps skip it.
     */
    private fun bindViews(panelView: View) {
        TraceWeaver.i(94655)
        indicator = panelView.findViewById(R.id.guide_content_indicator)
        viewPager = panelView.findViewById(R.id.guide_content_container)
        TraceWeaver.o(94655)
    }

    /**
     * The pager must be set up first, because setupIndicator sizes the dots from the adapter's
     * itemCount and would get 0 without an adapter.
     */
    private fun setupViews() {
        TraceWeaver.i(94657)
        setupPager()
        setupIndicator()
        TraceWeaver.o(94657)
    }


    private fun setupPager() {
        TraceWeaver.i(94659)
        viewPager?.let {
            // The count of 2 matches the two positions, 0 and 1, that WelfarePagerAdapter binds.
            it.adapter = WelfarePagerAdapter(2)
            // Each of the three page events is passed unchanged to the indicator's single-letter
            // methods; with a null indicator they are skipped. Every init call registers another
            // such callback on the bound pager.
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                init {
                    TraceWeaver.i(94627)
                    TraceWeaver.o(94627)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    TraceWeaver.i(94629)
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    indicator?.apply {
                        v(position, positionOffset, positionOffsetPixels)
                    }
                    TraceWeaver.o(94629)
                }

                override fun onPageSelected(position: Int) {
                    TraceWeaver.i(94630)
                    super.onPageSelected(position)
                    indicator?.apply {
                        w(position)
                    }
                    TraceWeaver.o(94630)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    TraceWeaver.i(94632)
                    super.onPageScrollStateChanged(state)
                    indicator?.apply {
                        u(state)
                    }
                    TraceWeaver.o(94632)

                }
            })
        }
        TraceWeaver.o(94659)
    }

    private fun setupIndicator() {
        TraceWeaver.i(94666)
        indicator?.apply {
            // Falls back to 0 dots when the pager or its adapter is missing; with the adapter from
            // setupPager this gives 2.
            val pageCount = viewPager?.adapter?.itemCount ?: 0
            setDotsCount(pageCount)
            // A tapped dot's position goes through onDotClick to the pager, the reverse of the
            // scroll path above.
            setOnDotClickListener {
                onDotClick(it)
            }
        }
        TraceWeaver.o(94666)
    }

    private fun onDotClick(position: Int) {
        TraceWeaver.i(94674)
        viewPager?.apply {
            // The one-argument setCurrentItem scrolls smoothly, and the page events it raises
            // reach the indicator through the registered callback.
            setCurrentItem(position)
        }
        TraceWeaver.o(94674)
    }

    /**
     * onClose and onGuideClosed run before the references are cleared. Because callBack is then
     * null, a second onDestroy still calls onGuideClosed but no longer calls onClose.
     */
    fun onDestroy() {
        TraceWeaver.i(94670)
        callBack?.onClose()
        CreditUpgradeManager.onGuideClosed()
        viewPager = null
        indicator = null
        activity = null
        callBack = null
        TraceWeaver.o(94670)
    }

    /**
     * Call this once the panel view exists. Calling it again rebinds to the new view and activity
     * and repeats the setup on that pager.
     */
    fun init(view: View, context: Activity) {
        TraceWeaver.i(94650)
        this.activity = context
        bindViews(view)
        setupViews()
        CreditUpgradeManager.onGuideShown()
        TraceWeaver.o(94650)
    }

    /**
     * Replaces any earlier callback; only the most recent one receives onClose.
     */
    fun setCallBack(callBack: GuideCallBack) {
        TraceWeaver.i(94673)
        this.callBack = callBack
        TraceWeaver.o(94673)
    }


    /**
     * Implemented by the code that shows the panel, so it learns when onDestroy has run.
     */
    interface GuideCallBack {
        fun onClose()
    }

    companion object {

        private val lazyInstance: Lazy<WelfareGuideManager>

        init {
            TraceWeaver.i(94676)
            // SYNCHRONIZED mode makes concurrent first calls create exactly one instance through
            // ManagerFactory.
            lazyInstance = lazy(
                    LazyThreadSafetyMode.SYNCHRONIZED,
                    ManagerFactory
            )
            TraceWeaver.o(94676)
        }

        fun getInstance(): WelfareGuideManager {
            TraceWeaver.i(94610)
            val instance = lazyInstance.value
            TraceWeaver.o(94610)
            return instance
        }
    }

}
