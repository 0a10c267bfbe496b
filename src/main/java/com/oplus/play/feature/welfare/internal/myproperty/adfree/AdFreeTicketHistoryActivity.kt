/*
 * Shows the ticket history as tabs over a pager. initContent sets the layout and title, then
 * initViews links the tab layout to the pager and reads the tab titles from a string array.
 * initTabs then sets fixed tab mode, makes the activity the tab listener and installs a pager
 * adapter with one history fragment per tab. TraceWeaver.i and TraceWeaver.o calls with matching
 * numbers bracket each method.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.b_2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager
import dialog.StatusBarUtil
import id.StringRes
import welfareres.LayoutIds
import resid.ArrayIds as StringArrays
import res.ViewIds

class AdFreeTicketHistoryActivity : BaseAppCompatActivity(), COUITabLayout.c_2 {


    private var tabLayout: TabLayout? = null
    private var viewPager: QgViewPager? = null

    private fun initViews() {
        TraceWeaver.i(89323)
        tabLayout = findViewById(ViewIds.tabLayout)
        viewPager = findViewById(ViewIds.viewPager)
        // Linked before the adapter is installed in initTabs, which initViews calls next.
        tabLayout?.setupWithViewPager(viewPager)
        val titles = resources.getStringArray(StringArrays.historyTicketTabNames)
        initTabs(titles)
        TraceWeaver.o(89323)
    }

    private fun initTabs(titles: Array<String>) {
        TraceWeaver.i(89327)
        tabLayout?.setTabMode(COUITabLayout.MODE_FIXED)
        tabLayout?.requestLayout()
        tabLayout?.invalidate()
        tabLayout?.setOnTabSelectedListener(this)
        // The page count comes from the titles array, so the adapter follows however many titles
        // the resource holds.
        viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                TraceWeaver.i(89263)
                val it = when (position) {
                    // Page 0 gets an AdFreeTicketHistoryFragment built with 2 and page 1 one built
                    // with 3; any further position gets a plain empty Fragment.
                    0 -> AdFreeTicketHistoryFragment(2)
                    1 -> AdFreeTicketHistoryFragment(3)
                    else -> Fragment()
                }
                TraceWeaver.o(89263)
                return it
            }

            override fun getCount(): Int {
                TraceWeaver.i(89271)
                TraceWeaver.o(89271)
                return titles.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                TraceWeaver.i(89279)
                TraceWeaver.o(89279)
                return titles[position]
            }
        }
        TraceWeaver.o(89327)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(89317)
        setContentView(LayoutIds.activityAdFreeTicketHistory)
        setTitle(StringRes.adFreeTicketHistoryTitle)
        initViews()
        // Status bar setup runs after the views are built.
        StatusBarUtil.setupStatusBar(this)
        StatusBarUtil.setTransparent(this, shouldUseTransparentStatus())
        TraceWeaver.o(89317)
    }

    /**
     * Reselect and unselect do nothing beyond the trace calls.
     */
    override fun onTabReselected(tab: b_2?) {
        TraceWeaver.i(89342)
        TraceWeaver.o(89342)
    }

    override fun onTabUnselected(tab: b_2?) {
        TraceWeaver.i(89339)
        TraceWeaver.o(89339)
    }

    /**
     * A selected tab moves the pager with animation; a null tab is ignored.
     */
    override fun onTabSelected(tab: b_2?) {
        TraceWeaver.i(89333)
        tab?.let {
            viewPager?.setCurrentItem(it.d(), true)
        }
        TraceWeaver.o(89333)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window focus changes are also reported to TraceWeaver.
        TraceWeaver.activityAt(this,hasFocus)
    }
}
