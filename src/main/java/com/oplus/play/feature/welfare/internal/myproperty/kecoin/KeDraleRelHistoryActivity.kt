/*
 * Hosts a tabbed history screen: the layout is inflated, a tab layout is bound to a view pager,
 * and the pager gets one page per entry of a string array of tab names. Pages 0 and 1 are history
 * fragments created with type codes 3 and 2. Selecting a tab scrolls the pager to the item given
 * by the tab's d() value.
 */
package com.oplus.play.feature.welfare.internal.myproperty.kecoin

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.b_2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager
import id.StringRes
import resid.ArrayIds
import app.resid2.LayoutIds
import app.resid2.ResourceIds
import dialog.StatusBarUtil

/**
 * KeCoin 券历史 Activity
 *
 */
class KeDraleRelHistoryActivity : BaseAppCompatActivity(), COUITabLayout.c_2 {

    /**
     * Both views are looked up in initViews and stay null until initContent has run, so every use
     * goes through a safe call.
     */
    private var tabLayout: TabLayout? = null
    private var viewPager: QgViewPager? = null

    init {
        TraceWeaver.i(92031)
        TraceWeaver.o(92031)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(92036)
        // The layout must be set before initViews, because initViews finds the tab layout and
        // pager inside it.
        setContentView(LayoutIds.activityKeDraleRelHistory)
        setTitle(StringRes.ticketHistoryTitle)
        initViews()
        StatusBarUtil.setupStatusBar(this)
        StatusBarUtil.setTransparent(this, shouldUseTransparentStatus())
        TraceWeaver.o(92036)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    private fun initViews() {
        TraceWeaver.i(92043)
        tabLayout = findViewById(ResourceIds.tabLayout)
        viewPager = findViewById(ResourceIds.viewPager)
        // The pager has no adapter yet at this point; initTab attaches it after the tab mode and
        // listener are set.
        tabLayout?.setupWithViewPager(viewPager)

        // The tab names also fix the page count: getCount returns this array's size and
        // getPageTitle indexes into it.
        val titles = resources.getStringArray(ArrayIds.historyTicketTabNames)
        initTab(titles)
        TraceWeaver.o(92043)
    }

    private fun initTab(titles: Array<String>) {
        TraceWeaver.i(92052)
        val layout = tabLayout
        // MODE_FIXED is set after setupWithViewPager; the relayout and redraw apply the new mode
        // to tabs already created.
        layout?.tabMode = COUITabLayout.MODE_FIXED
        layout?.requestLayout()
        layout?.invalidate()
        // The activity itself is the listener, so tab clicks reach onTabSelected below.
        layout?.setOnTabSelectedListener(this)

        viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            init {
                TraceWeaver.i(91969)
                TraceWeaver.o(91969)
            }

            override fun getItem(position: Int): Fragment {
                TraceWeaver.i(91974)
                // Position 0 gets a page of type 3 and position 1 a page of type 2; the type is
                // later passed to the fragment's voucher controller. Any further position exists
                // only if the name array has more than two entries, and gets an empty Fragment.
                val fragment = when (position) {
                    0 -> KeDraleRelHistoryFragment(3)
                    1 -> KeDraleRelHistoryFragment(2)
                    else -> Fragment()
                }
                TraceWeaver.o(91974)
                return fragment
            }

            override fun getCount(): Int {
                TraceWeaver.i(91984)
                val size = titles.size
                TraceWeaver.o(91984)
                return size
            }

            override fun getPageTitle(position: Int): CharSequence {
                TraceWeaver.i(91990)
                // The pager asks only for positions below getCount, which is titles.size, so this
                // index stays in range.
                val title = titles[position]
                TraceWeaver.o(91990)
                return title
            }
        }
        TraceWeaver.o(92052)
    }

    override fun onTabSelected(tab: b_2?) {
        TraceWeaver.i(92061)
        // A null tab is ignored; otherwise the pager scrolls smoothly to the item given by the
        // tab's d() value.
        tab?.let { viewPager?.setCurrentItem(it.d(), true) }
        TraceWeaver.o(92061)
    }

    /**
     * Unselect and reselect need no action; these handlers only record trace points.
     */
    override fun onTabUnselected(tab: b_2?) {
        TraceWeaver.i(92071)
        TraceWeaver.o(92071)
    }

    override fun onTabReselected(tab: b_2?) {
        TraceWeaver.i(92076)
        TraceWeaver.o(92076)
    }
}
