/*
 * Shows a scrolling list of tickets of one type and loads further pages as the user nears the end
 * of the list. The view setup creates a list, a TicketListAdapter, a LoadErrorViewHelper and a
 * TicketHelper, and hands all of them together with type to TicketHelper.setup before the first
 * load. Later loads come from the scroll listener or from the error view's retry click. The type
 * is written to the saved state and read back in onCreateView, so a fragment rebuilt through the
 * no-arg constructor keeps its type.
 */
package com.nearme.play.module.myproperty.kecoin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import com.nearme.common.util.NetworkUtil
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import ticket.TicketHelper
import ticket.TicketListAdapter

class KeDraleRelHistoryFragment : BaseQgFragment {
    private var container: ViewGroup? = null
    private var listView: ListView? = null
    private var ticketAdapter: TicketListAdapter? = null
    private lateinit var mTicketHelper: TicketHelper
    private var loadErrorHelper: LoadErrorViewHelper? = null
    /**
     * Holds the latest value from onScrollStateChanged; 0 (AbsListView's idle state) blocks paging
     * in onScroll.
     */
    private var scrollState = 0
    /**
     * Holds the totalItemCount at which the last next-page load was started, so the same count
     * never triggers a second request.
     */
    private var lastLoadedCount = 0
    /**
     * Stays 0 unless it is set by the one-argument constructor or restored from saved state.
     */
    private var type = 0

    constructor() {
        TraceWeaver.i(117562)
        TraceWeaver.o(117562)
    }

    constructor(type: Int) : this() {
        TraceWeaver.i(117564)
        TraceWeaver.o(117564)
        this.type = type
    }

    override fun isNeedStatVisibleLeave(): Boolean {
        TraceWeaver.i(117590)
        TraceWeaver.o(117590)
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) {
            // This is read before super.onCreateView, so type is already restored by the time it
            // reaches TicketHelper.setup.
            type = savedInstanceState.getInt("type")
        }
        TraceWeaver.i(117568)
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        TraceWeaver.o(117568)
        return onCreateView
    }

    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        TraceWeaver.i(117574)
        this.container = inflater.inflate(R.layout.play_ticket_history_fragment_layout, container, false) as ViewGroup?
        listView = this.container?.findViewById<View?>(R.id.ticket_history_list) as ListView?
        ticketAdapter = TicketListAdapter(this.container?.getContext())
        listView?.setAdapter(ticketAdapter)
        mTicketHelper = TicketHelper()
        // initLoadErrorHelper must run before setup, because setup is given loadErrorHelper; the
        // retry listener uses mTicketHelper only when clicked, after it exists.
        initLoadErrorHelper()
        mTicketHelper.setup(context, listView, ticketAdapter, loadErrorHelper, type, null)
        // The first page is loaded with true, as is the retry; the scroll listener passes false
        // for further pages.
        mTicketHelper.loadData(true)
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            init {
                TraceWeaver.i(117269)
                TraceWeaver.o(117269)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                TraceWeaver.i(117272)
                this@KeDraleRelHistoryFragment.scrollState = scrollState
                TraceWeaver.o(117272)
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                TraceWeaver.i(117274)
                // Once the helper reports no more data, scrolling never requests another page.
                if (mTicketHelper.isNoMoreData()) {
                    TraceWeaver.o(117274)
                    return
                }
                // load the next page once the list is scrolled close to its end
                if (scrollState != 0 && (listView?.lastVisiblePosition ?: 0) > totalItemCount - 6 && (listView?.lastVisiblePosition ?: 0) + 1 != totalItemCount && lastLoadedCount != totalItemCount) {
                    lastLoadedCount = totalItemCount
                    mTicketHelper.loadData(false)
                }
                TraceWeaver.o(117274)
            }
        })
        val view = this.container
        TraceWeaver.o(117574)
        return view
    }

    private fun initLoadErrorHelper() {
        TraceWeaver.i(117588)
        // The error view is attached to the parent of the recycler_view child, not to the list
        // itself.
        val child = this.container?.findViewById<View?>(R.id.recycler_view)
        val contentView = child?.parent as ViewGroup
        val listener = View.OnClickListener { v: View? ->
            TraceWeaver.i(117594)
            // A retry click with no network does nothing and leaves the error view in place.
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                mTicketHelper.loadData(true)
            }
            TraceWeaver.o(117594)
        }
        loadErrorHelper = LoadErrorViewHelper(contentView, listener)
        TraceWeaver.o(117588)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        TraceWeaver.i(117591)
        super.onSaveInstanceState(outState)
        // Saved under "type", the same key onCreateView reads back.
        outState.putInt("type", type)
        TraceWeaver.o(117591)
    }
}
