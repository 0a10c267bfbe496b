/*
 * Base screen that pairs a tab strip with a fragment pager, both taken from one layout inflated
 * when the instance is built. initContent attaches that layout, links the tabs to the pager, calls
 * onLayoutReady, applies the starting tab and per-tab badge counts from the launching intent, then
 * calls onPagerInitialized. Subclasses supply pages through setFragmentPager. Tab selection keeps
 * currentTabPosition and currentFragment in step and tells fragments when they become visible or
 * hidden.
 */
package com.oplus.play.middleware.comp.common.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.fragment.TabBadgeListener
import app.resid.LayoutIds
import app.resid.ViewIds
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.b_2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.adapter.BaseFragmentPagerAdapter
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager
import java.util.HashMap

abstract class BaseViewPagerActivity : BaseStatActivity(){
    /**
     * Inflated once per instance from the application context with no parent, so tabLayout and
     * viewPager exist from construction; initContent attaches it with setContentView.
     */
    private val rootView = LayoutInflater.from(
        BaseApp.getSharedBaseApp()
    ).inflate(LayoutIds.base_view_pager_activity, null, false)

    /**
     * Readable from outside but assignable only here, and the shown code never reassigns it after
     * the initializer.
     */
    var tabLayout = rootView.findViewById<View>(ViewIds.tab_layout) as TabLayout
        private set
    private var viewPager = rootView.findViewById<View>(ViewIds.view_id_viewpager) as QgViewPager
    /**
     * Null until the first non-empty setFragmentPager call creates it; later calls reuse the same
     * adapter.
     */
    private var pagerAdapter: BaseFragmentPagerAdapter? = null

    var currentFragment: BaseQgFragment? = null
    var currentTabPosition: Int = 0

    /**
     * Sum of the badge counts read from the launching intent; badge changes through scrollListener
     * leave it unchanged.
     */
    var redNumTotal = 0

    private fun applyIntentExtras() {
        TraceWeaver.i(86384)
        val viewPagerCurrentIndex = intent.getIntExtra(
            "tab_viewpage_position",
            0
        )
        viewPager.currentItem = viewPagerCurrentIndex
        // A missing or non-HashMap extra becomes an empty map, so nothing changes; for {0=3, 2=5},
        // tab 0 shows 3, tab 2 shows 5, and 8 is added to redNumTotal.
        val redNum = intent.getSerializableExtra("tab_message_red_num") as? HashMap<Int, Int> ?: HashMap<Int, Int>()
        for(i in redNum.keys){
            val num = redNum[i]
            if(num != null){
                redNumTotal += num
                tabLayout.setTabBadgeCount(i, num)
            }
        }
        TraceWeaver.o(86384)
    }

    private fun setupTabLayout() {
        TraceWeaver.i(86376)
        tabLayout.tabMode = COUITabLayout.MODE_FIXED
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.J()
        // Selecting a tab moves the pager there and marks that fragment visible, while the tab
        // left behind marks its fragment hidden.
        tabLayout.z(object: COUITabLayout.c_2{
            override fun onTabSelected(tab: b_2) {
                TraceWeaver.i(86287)
                currentTabPosition = tab.d()
                viewPager.setCurrentItem(currentTabPosition)
                currentFragment = pagerAdapter?.getItem(currentTabPosition) as BaseQgFragment
                currentFragment?.onVisibilityChanged(true)
                TraceWeaver.o(86287)
            }

            override fun onTabUnselected(tab: b_2) {
                TraceWeaver.i(86289)
                val fragment = pagerAdapter?.getItem(tab.d()) as BaseQgFragment
                fragment.onVisibilityChanged(false)
                TraceWeaver.o(86289)
            }

            override fun onTabReselected(tab: b_2) {
                TraceWeaver.i(86291)
                TraceWeaver.o(86291)
            }
        })
        TraceWeaver.o(86376)
    }

    /**
     * Sets the badge for the given tab; when the current tab's badge reaches zero,
     * scrollToCurrentTab is queued on the tab layout with post rather than run at once.
     */
    val scrollListener = object : TabBadgeListener {

        override fun onBadgeCountChanged(position: Int, count: Int) {
            TraceWeaver.i(86263)
            tabLayout.setTabBadgeCount(position, count)
            if (count == 0 && position == currentTabPosition) {
                tabLayout.post() { scrollToCurrentTab(this@BaseViewPagerActivity) }
            }
            TraceWeaver.o(86263)
        }

        private fun scrollToCurrentTab(activity: BaseViewPagerActivity) {
            TraceWeaver.i(86271)
            activity.tabLayout.i0(activity.currentTabPosition, 0f, true)
            TraceWeaver.o(86271)
        }
    }

    fun setFragmentPager(pagers: List<BaseFragmentPagerAdapter.PageEntry>) {
        TraceWeaver.i(86393)
        // An empty list hides the tab strip and leaves any existing adapter and pages as they
        // were.
        if (pagers.isEmpty()) {
            tabLayout.visibility = View.GONE
            TraceWeaver.o(86393)
            return
        }

        if (pagerAdapter == null) {
            pagerAdapter = BaseFragmentPagerAdapter(
                supportFragmentManager,
                pagers, viewPager
            )
            // With the limit equal to the page count, every page stays created when swiped away;
            // it is set only on this first call.
            viewPager.offscreenPageLimit = pagers.size
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    TraceWeaver.i(86303)
                    TraceWeaver.o(86303)
                }

                override fun onPageSelected(position: Int) {
                    TraceWeaver.i(86307)
                    TraceWeaver.o(86307)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    TraceWeaver.i(86308)
                    TraceWeaver.o(86308)
                }
            })

            viewPager.adapter = pagerAdapter
        } else {
            pagerAdapter?.setPages(pagers)
            pagerAdapter?.notifyDataSetChanged()
        }
        TraceWeaver.o(86393)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(86370)
        setContentView(rootView)
        setupTabLayout()
        onLayoutReady()
        // Runs after onLayoutReady, so pages a subclass supplies there are already in the pager
        // when the intent's tab index is applied.
        applyIntentExtras()
        onPagerInitialized()
        TraceWeaver.o(86370)
    }

    /**
     * Empty hook, called after the tabs are linked and before the intent extras are applied.
     */
    open fun onLayoutReady() {
        TraceWeaver.i(86383)
        TraceWeaver.o(86383)
    }

    /**
     * Empty hook, called last, once the starting tab and badges are set.
     */
    open fun onPagerInitialized() {
        TraceWeaver.i(86399)
        TraceWeaver.o(86399)
    }

    companion object
}
