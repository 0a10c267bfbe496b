/*
 * Shows a ticket history screen in which a tab strip is bound to a view pager, with one page for
 * each entry of the history_ticket_tab_names string array. The pager's adapter builds the pages:
 * position 0 shows a KeDraleRelHistoryFragment of type 3, position 1 one of type 2, and any
 * further position shows a blank Fragment. The activity listens to its own tab strip, so choosing
 * a tab scrolls the pager to that page. The views are found in initViews, which needs the content
 * view to be set first.
 */
package com.nearme.play.module.myproperty.kecoin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.garberex.appcompat.tablayout.COUITabLayout
import com.garberex.appcompat.tablayout.b_2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.view.TabLayout
import com.oplus.play.standalone.uiwidget.QgViewPager
import statusbar.StatusBarUtil

class KeDraleRelHistoryActivity : BaseAppCompatActivity(), COUITabLayout.c_2<b_2?> {
    /**
     * Both views stay null until initViews finds them, so every use goes through a safe call.
     */
    private var tabLayout: TabLayout? = null
    private var viewPager: QgViewPager? = null

    init {
        TraceWeaver.i(117265)
        TraceWeaver.o(117265)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        TraceWeaver.i(117271)
        // The layout must be inflated before initViews, since initViews looks up both views by id
        // in it.
        setContentView(R.layout.play_kecoin_ticket_history_layout)
        setTitle(R.string.play_kecoin_ticket_history)
        initViews()
        StatusBarUtil.initStatusBar(this)
        StatusBarUtil.setStatusBarWhiteFont(this, isStatusBarWhiteFont())
        TraceWeaver.o(117271)
    }

    private fun initViews() {
        TraceWeaver.i(117277)
        tabLayout = findViewById<View?>(R.id.tl_ticket_history_tab) as TabLayout?
        viewPager = findViewById<View?>(R.id.vp_ticket_history_content) as QgViewPager?
        tabLayout?.setupWithViewPager(viewPager)
        val tabTitles = resources.getStringArray(R.array.history_ticket_tab_names)
        initTab(tabTitles)
        TraceWeaver.o(117277)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    private fun initTab(tabTitles: Array<String>) {
        TraceWeaver.i(117284)
        tabLayout?.setTabMode(1)
        tabLayout?.requestLayout()
        tabLayout?.invalidate()
        // Registers this activity, so onTabSelected moves the pager whenever a tab is picked.
        tabLayout?.setOnTabSelectedListener(this)
        viewPager?.setAdapter(object : FragmentPagerAdapter(getSupportFragmentManager()) {
            init {
                TraceWeaver.i(117555)
                TraceWeaver.o(117555)
            }

            // A new fragment is made for each call. For example, position 0 gives type 3 and
            // position 1 gives type 2, while a third title in the array would get an empty
            // Fragment.
            override fun getItem(position: Int): Fragment {
                TraceWeaver.i(117559)
                val fragment: Fragment
                when (position) {
                    0 -> fragment = KeDraleRelHistoryFragment(3)
                    1 -> fragment = KeDraleRelHistoryFragment(2)
                    else -> fragment = Fragment()
                }
                TraceWeaver.o(117559)
                return fragment
            }

            override fun getCount(): Int {
                TraceWeaver.i(117565)
                // The page count is the number of titles, so each title gets exactly one page.
                val length = tabTitles.size
                TraceWeaver.o(117565)
                return length
            }

            override fun getPageTitle(position: Int): CharSequence {
                TraceWeaver.i(117569)
                // The pager asks only for positions below getCount, so the index stays inside
                // tabTitles.
                val pageTitle = tabTitles[position]
                TraceWeaver.o(117569)
                return pageTitle
            }
        })
        TraceWeaver.o(117284)
    }

    override fun onTabSelected(tab: b_2?) {
        TraceWeaver.i(117290)
        // A null tab is ignored; otherwise the pager scrolls with animation to the value given by
        // tab.d().
        if (tab != null) {
            viewPager?.setCurrentItem(tab.d(), true)
        }
        TraceWeaver.o(117290)
    }

    override fun onTabUnselected(tab: b_2?) {
        TraceWeaver.i(117293)
        TraceWeaver.o(117293)
    }

    override fun onTabReselected(tab: b_2?) {
        TraceWeaver.i(117295)
        TraceWeaver.o(117295)
    }
}
