/*
 * Shows ticket history as tabs over a view pager. onSafeCreate sets the layout and title, then
 * initViews finds the tab layout and pager, links them and loads the tab names that initTabs turns
 * into an adapter. Selecting a tab scrolls the pager to the matching page.
 */
package com.oplus.play.feature.welfare.internel.myproperty.kecoin

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import welfareres.ArrayIds
import welfareres.LayoutIds
import welfareres.ViewIds

import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager

import id.StringRes

import screen.ScreenUtils

class KeDraleRelHistoryActivity : BaseAppCompatActivity(), COUITabLayout.OnTabSelectedListener {

    private var tabLayout: TabLayout? = null
    private var viewPager: QgViewPager? = null

    private fun initTabs(tabNames: Array<String>) {
        tabLayout?.setTabMode(1)
        tabLayout?.requestLayout()
        tabLayout?.invalidate()
        tabLayout?.setOnTabSelectedListener(this)
        // Page 0 shows type 3 tickets and page 1 shows type 2. Any further position gets an empty
        // Fragment, because the page count follows the number of tab names rather than the number
        // of ticket types.
        viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(i: Int): Fragment {
                return when (i) {
                    0 -> {
                        KeDraleRelHistoryFragment(3)
                    }
                    1 -> {
                        KeDraleRelHistoryFragment(2)
                    }
                    else -> {
                        Fragment()
                    }
                }
            }

            override fun getCount(): Int {
                return tabNames.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabNames[position]
            }
        }
    }

    private fun initViews() {
        tabLayout = findViewById<TabLayout>(ViewIds.ticket_history_tab_layout)
        viewPager = findViewById<QgViewPager>(ViewIds.ticket_history_view_pager)
        // The pager is linked here, before initTabs installs the adapter.
        tabLayout?.setupWithViewPager(viewPager)
        val tabArray = resources.getStringArray(ArrayIds.history_ticket_tab_names)
        initTabs(tabArray)
    }

    override fun onSafeCreate(bundle: Bundle?) {
        setContentView(LayoutIds.activity_ke_coin_ticket_history)
        setTitle(StringRes.ticketHistoryTitle)
        initViews()
        // Status bar styling runs after the content view is set.
        ScreenUtils.initStatusBar(this)
        ScreenUtils.setStatusBarWhiteFont(this, isStatusBarWhiteFont)
    }

    override fun onTabReselected(tab: COUITab?) {
    }

    /**
     * A null tab is ignored; otherwise the pager scrolls smoothly to that tab's position.
     */
    override fun onTabSelected(tab: COUITab?) {
        if (tab != null) {
            viewPager?.setCurrentItem(tab.position, true)
        }
    }

    override fun onTabUnselected(tab: COUITab?) {
    }

}
