/*
 * Shows a paged list of vouchers of one type. All loading goes through TicketHistoryHelper, which
 * is given the list, adapter and error helper. The first page loads when the view is created, more
 * pages load from a scroll listener near the end of the list, and retries come from the error
 * view. The type is kept in the saved state so a recreated fragment asks for the same data.
 */
package com.oplus.play.feature.welfare.internel.myproperty.adfree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.AbsListView
import android.widget.ListView
import welfareres.LayoutIds
import welfareres.ViewIds
import com.nearme.common.util.NetworkUtil
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper

class AdFreeTicketHistoryFragment(private var type: Int = 0) : BaseQgFragment() {
    private var container: ViewGroup? = null
    private var listView: ListView? = null
    private var errorHelper: LoadErrorViewHelper? = null
    /**
     * Holds the item count at the last paging request. The scroll listener skips another request
     * while the count stays the same.
     */
    private var lastLoadedCount = 0 //避免上拉加载时重复请求
    private var scrollState: Int = AbsListView.OnScrollListener.SCROLL_STATE_IDLE
    /**
     * Set in onSafeCreateView before the error helper and scroll listener that call it exist.
     */
    private lateinit var ticketHelper: TicketHistoryHelper
    private var adapter: TicketAdapter? = null

    /**
     * The error view is attached to the parent of the anchor view in the inflated layout.
     */
    private fun initErrorHelper() {
        val parent: ViewParent? = container?.findViewById<View>(ViewIds.loadErrorAnchor)?.parent
        errorHelper = LoadErrorViewHelper(parent as ViewGroup) {
            retryLoad(it)
        }
    }

    private fun retryLoad(v: View) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            // The counter is reset so paging can fire again after a fresh load; with no network,
            // nothing happens.
            lastLoadedCount = 0
            ticketHelper.loadData(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A saved type replaces the constructor value, because a fragment rebuilt from saved state
        // gets only the default.
        savedInstanceState?.let {
            type = it.getInt("type")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSafeCreateView(inflater: LayoutInflater, parentGroup: ViewGroup, savedInstanceState: Bundle?): View? {
        container = inflater.inflate(LayoutIds.fragmentAdFreeTicketHistory, parentGroup, false) as ViewGroup?
        listView = container?.findViewById(ViewIds.ticketListView)
        adapter = TicketAdapter(container?.context)
        listView?.adapter = adapter
        ticketHelper = TicketHistoryHelper()
        initErrorHelper()
        ticketHelper.init(context, listView, adapter, errorHelper, type, null)
        // The first load passes true; paging requests pass false.
        ticketHelper.loadData(true)
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                this@AdFreeTicketHistoryFragment.scrollState = scrollState
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Pages only while the user is scrolling and no load is running, when the last
                // visible row is within five of the end but not the very last row, and when the
                // count changed since the last request. For example, with 20 items and last
                // visible 15, 15 > 14 and 16 != 20, so it loads and records 20.
                if (!ticketHelper.isLoading() && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && (listView?.lastVisiblePosition ?: 0) > totalItemCount - 6 && (listView?.lastVisiblePosition ?: 0) + 1 != totalItemCount && lastLoadedCount != totalItemCount) {
                    lastLoadedCount = totalItemCount
                    ticketHelper.loadData(false)
                }
            }
        })
        return container
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("type", type)
    }

    override fun isNeedStatVisibleLeave(): Boolean = false
}
