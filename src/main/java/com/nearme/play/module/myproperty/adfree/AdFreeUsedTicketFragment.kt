/*
 * Lists the used ad-free tickets in pages. At view creation it inflates its layout, puts a
 * TicketListAdapter on the list, creates a StatePageView footer and initialises a TicketLoadHelper
 * with list, adapter, footer and state type 2. It then makes the initial request. Scrolling near
 * the end asks the helper for more. Tapping the footer's retry repeats the initial request only if
 * the network is available.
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

class AdFreeUsedTicketFragment : BaseQgFragment() {

    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    private var footerHolder: StatePageView? = null
    private var ticketAdapter: TicketListAdapter? = null
    private lateinit var mTicketHelper: TicketLoadHelper
    /**
     * Tracks the list's scroll state. While it is 0, AbsListView's idle state, onScroll returns
     * without loading.
     */
    private var scrollState = 0
    /**
     * List size at the previous load-more request. Repeated onScroll calls at an unchanged size
     * therefore request nothing new.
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
        val ticketView = inflater.inflate(R.layout.fragment_ad_free_used_ticket, container, false) as ViewGroup?
        rootView = ticketView
        listView = ticketView?.findViewById(R.id.ls)
        ticketAdapter = TicketListAdapter(rootView?.context)
        listView?.run {
            adapter = ticketAdapter
        }
        mTicketHelper = TicketLoadHelper()
        // Depends on rootView already being assigned for the footer lookup, and must come before
        // init so the helper gets a non-empty footer reference.
        initFooter()
        mTicketHelper.init(context, listView, ticketAdapter, footerHolder, 2) // stateType 2状态：已使用
        mTicketHelper.requestTickets(true)

        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, state: Int) {
                scrollState = state
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (mTicketHelper.isLoading() || scrollState == 0) {
                    return
                }
                // Loads more when the last visible row is within the final five rows but is not
                // the very last row. For 30 items, position 26 qualifies (26 > 24, 27 != 30),
                // while position 29 does not.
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
