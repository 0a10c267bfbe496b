/*
 * Hosts two voucher-history lists in a tabbed pager. The tab titles come from a string array, and
 * the pager adapter makes one AdFreeTicketHistoryFragment per position. The activity listens for
 * tab selection and moves the pager itself.
 */
package com.oplus.play.feature.welfare.internel.myproperty.adfree

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import welfareres.ArrayIds
import welfareres.LayoutIds
import welfareres.ViewIds
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.b_2
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager
import stringres.StringIds
import statusbar.ScreenUtils

class AdFreeTicketHistoryActivity : BaseAppCompatActivity(), COUITabLayout.c_2 {

    private var viewPager: QgViewPager? = null
    private var tabLayout: TabLayout? = null

    private fun initViews() {
        tabLayout = findViewById(ViewIds.tabLayout)
        viewPager = findViewById(ViewIds.viewPager)

        // The tab layout is bound to the pager before the adapter is set in initTabs.
        tabLayout?.setupWithViewPager(viewPager)
        val tabTitleArr = resources.getStringArray(ArrayIds.historyTicketTabNames)
        initTabs(tabTitleArr)
    }

    private fun initTabs(tabTitleArr: Array<String>) {
        tabLayout?.tabMode = 1
        tabLayout?.requestLayout()
        tabLayout?.invalidate()
        tabLayout?.setOnTabSelectedListener(this)
        // The page count and the titles both come from tabTitleArr, so getPageTitle always indexes
        // within range. Positions beyond 1 get an empty Fragment.
        viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> AdFreeTicketHistoryFragment(2)
                    1 -> AdFreeTicketHistoryFragment(3)
                    else -> Fragment()
                }
            }

            override fun getCount(): Int {
                return tabTitleArr.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabTitleArr[position]
            }
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutIds.activityAdFreeTicketHistory)
        setTitle(StringIds.adFreeTicketHistoryTitle)

        initViews()
        // The status bar is styled after the content view and tabs are set up.
        ScreenUtils.setTranslucentStatusBar(this)
        ScreenUtils.setStatusBarWhiteFont(this, isStatusBarWhiteFont)
    }

    override fun onTabReselected(tab: b_2?) {

    }

    override fun onTabUnselected(tab: b_2?) {

    }

    override fun onTabSelected(tab: b_2?) {
        // The pager scrolls smoothly to the page the selected tab maps to; a null tab is ignored.
        tab?.let { viewPager?.setCurrentItem(it.d(), true) }
    }
}
