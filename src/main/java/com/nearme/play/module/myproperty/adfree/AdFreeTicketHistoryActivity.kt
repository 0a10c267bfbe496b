/*
 * Shows the ad-free ticket history screen: a tab strip bound to a QgViewPager, with one page for
 * each title in the ad_free_ticket_history_tabs string array. onSafeCreate sets the layout, then
 * initViews looks up the views and links them, and setupTabs installs the pager adapter and makes
 * the activity the tab selection listener. Selecting a tab moves the pager to the matching page,
 * so tabs and pages must stay in the same order.
 */
package com.nearme.play.module.myproperty.adfree

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.b_2
import com.nearme.play.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager
import statusbar.StatusBarUtil

class AdFreeTicketHistoryActivity : BaseAppCompatActivity(), COUITabLayout.c_2 {

    init {
        TraceWeaver.i(116547)
        TraceWeaver.o(116547)
    }

    private var tabLayout: TabLayout? = null
    private var viewPager: QgViewPager? = null

    private fun initViews() {
        TraceWeaver.i(116555)

        // These lookups depend on setContentView having already run in onSafeCreate.
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        tabLayout?.setupWithViewPager(viewPager)

        val titles = resources.getStringArray(R.array.ad_free_ticket_history_tabs)
        setupTabs(titles)
        TraceWeaver.o(116555)
    }

    private fun setupTabs(titles: Array<String>) {
        TraceWeaver.i(116563)
        tabLayout?.setTabMode(1)
        tabLayout?.requestLayout()
        tabLayout?.invalidate()
        tabLayout?.setOnTabSelectedListener(this)
        viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Positions 0 and 1 build history fragments with 2 and 3; any later position, which
            // exists only if the array has more than two titles, gets an empty Fragment.
            override fun getItem(position: Int): Fragment {
                TraceWeaver.i(116548)
                val frag = when (position) {
                    0 -> AdFreeTicketHistoryFragment(2)
                    1 -> AdFreeTicketHistoryFragment(3)
                    else -> Fragment()
                }
                TraceWeaver.o(116548)
                return frag
            }

            override fun getCount(): Int {
                TraceWeaver.i(116550)
                val size = titles.size
                TraceWeaver.o(116550)
                return size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                TraceWeaver.i(116553)
                // Indexing is safe only because getCount returns titles.size, so the pager never
                // asks for a larger position.
                val title = titles[position]
                TraceWeaver.o(116553)
                return title
            }
        }
        TraceWeaver.o(116563)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(116551)
        // The layout must be set before initViews, which finds the tab layout and pager in it.
        setContentView(R.layout.local_activity_ad_fee_ticket_history)
        setTitle(R.string.str_resource_adfree_ticket)
        initViews()
        StatusBarUtil.setTransparentStatusBar(this)
        StatusBarUtil.setStatusBarFontWhite(this, isStatusBarWhiteFont())
        TraceWeaver.o(116551)
    }

    override fun onTabReselected(tab: b_2?) {
        TraceWeaver.i(116586)
        TraceWeaver.o(116586)
    }

    /**
     * Null tabs are ignored; otherwise the pager scrolls with animation to the item that d()
     * returns.
     */
    override fun onTabSelected(tab: b_2?) {
        TraceWeaver.i(116578)
        tab?.also {
            viewPager?.setCurrentItem(it.d(), true)
        }
        TraceWeaver.o(116578)
    }

    override fun onTabUnselected(tab: b_2?) {
        TraceWeaver.i(116581)
        TraceWeaver.o(116581)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs after the base handling so tracing sees each focus change.
        TraceWeaver.activityAt(this, hasFocus)
    }
}
