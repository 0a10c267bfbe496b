/*
 * Lists the expired ad-free tickets, page by page. On view creation it inflates the layout,
 * attaches a TicketListAdapter to the list, builds a StatePageView footer and passes list, adapter
 * and footer to a TicketLoadHelper with state type 3. It then requests the first page. A scroll
 * listener requests further pages as the user nears the bottom. The footer's retry click repeats
 * the initial request, but only while the network is available.
 */
package com.nearme.play.module.myproperty.adfree

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import network.NetworkUtils
import ticket.TicketListAdapter
import ticket.TicketLoadHelper
import widget.StatePageView

class AdFreeExpireTicketFragment : BaseQgFragment() {
    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    private var footerHolder: StatePageView? = null
    private var ticketAdapter: TicketListAdapter? = null
    private lateinit var mTicketHelper: TicketLoadHelper
    /**
     * Latest value from onScrollStateChanged. 0 is AbsListView's idle state, and no paging request
     * is made while idle.
     */
    private var scrollState = 0
    /**
     * Item count when the last paging request was made, so each list size can trigger at most one
     * request.
     */
    private var lastLoadedCount = 0

    override fun isNeedStatVisibleLeave(): Boolean {
        return false
    }

    private fun initFooter() {
        footerHolder = StatePageView(rootView?.findViewById<View>(2131296810)?.parent as ViewGroup) {
            onRetryClick(it)
        }
    }

    private fun onRetryClick(view: View) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            mTicketHelper.requestTickets(true)
        }
    }

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? {
        val ticketView = inflater.inflate(R.layout.fragment_ad_free_expire_ticket, container, false) as ViewGroup?
        rootView = ticketView
        listView = ticketView?.findViewById(R.id.ls)
        ticketAdapter = TicketListAdapter(rootView?.context)
        listView?.run {
            adapter = ticketAdapter
        }
        mTicketHelper = TicketLoadHelper()
        // Must run after rootView is set, because the footer's anchor view is looked up inside it,
        // and before init, which receives the footer.
        initFooter()
        mTicketHelper.init(context, listView, ticketAdapter, footerHolder, 3) // stateType 3状态：过期
        mTicketHelper.requestTickets(true)

        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, state: Int) {
                scrollState = state
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (mTicketHelper.isLoading() || scrollState == 0) {
                    return
                }
                // Example: with 20 items and last visible position 15, 15 > 14 and 16 != 20, so
                // one request is made and lastLoadedCount becomes 20. At position 19, 20 == 20
                // blocks it.
                if ((listView?.lastVisiblePosition ?: 0) > totalItemCount - 6 && (listView?.lastVisiblePosition ?: 0) + 1 != totalItemCount
                        && lastLoadedCount != totalItemCount) {
                    lastLoadedCount = totalItemCount
                    mTicketHelper.requestTickets(false)
                }
            }
        })
        return rootView
    }
}
