/*
 * Shows the ticket history list for one ticket type and delegates loading to an AssignmentEvent
 * helper. That helper receives the list, adapter and load-error helper, and the fragment asks it
 * for the first page at creation and for more pages as the user scrolls near the end. The type is
 * saved under "type" and read back on re-creation, because the framework rebuilds the fragment
 * through the no-argument constructor, which leaves the type at 0.
 */
package com.oplus.play.feature.welfare.internel.myproperty.kecoin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView

import welfareres.LayoutIds
import welfareres.ViewIds

import com.nearme.common.util.NetworkUtil
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper

import ticket.AssignmentEvent
import ticket.TicketHistoryAdapter

/**
 * 实现卡券历史记录列表页
 *
 */
class KeDraleRelHistoryFragment() : BaseQgFragment() {

    private var ticketType: Int = 0
    /**
     * Last state reported by onScrollStateChanged; 0 is AbsListView's idle state.
     */
    private var scrollState: Int = 0

    private var rootView: ViewGroup? = null
    private var listView: ListView? = null

    private lateinit var mTicketHelper: AssignmentEvent
    private var loadErrorHelper: LoadErrorViewHelper? = null
    private var adapter: TicketHistoryAdapter? = null
    /**
     * Total item count at the last paging request, so a given count triggers at most one request.
     */
    private var requestedCount = 0

    constructor(ticketType: Int): this() {
        this.ticketType = ticketType
    }

    private fun initLoadErrorHelper() {
        // The error view helper attaches to the parent of the content view, not to the content
        // view itself.
        val contentParent = (rootView?.findViewById<View>(ViewIds.ticket_history_content)
                ?.parent) as ViewGroup
        loadErrorHelper = LoadErrorViewHelper(contentParent) { view -> onRetry(view) }
    }

    /**
     * Retries only when the network is available, using the same true flag as the initial load.
     */
    private fun onRetry(view: View) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            mTicketHelper.requestData(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        savedInstanceState?.run {
            ticketType = savedInstanceState.getInt("type")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The load-error helper is built before the ticket helper's init call, because init receives
     * it along with the list and adapter; the first request follows.
     */
    override fun onSafeCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        //初始化View
        rootView = inflater.inflate(LayoutIds.fragment_ke_coin_ticket_history, container, false) as ViewGroup?
        listView = rootView?.findViewById<ListView>(ViewIds.ticket_history_list)
        //listview设置adapter
        adapter = TicketHistoryAdapter(rootView?.context)
        listView?.adapter = adapter
        //初始化helper
        mTicketHelper = AssignmentEvent()
        //初始化加载错误显示helper
        initLoadErrorHelper()
        //初始化数据
        mTicketHelper.init(
                context, listView, adapter,
                loadErrorHelper, ticketType, null
        )
        //请求数据
        mTicketHelper.requestData(true)
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView, i: Int, i1: Int, i2: Int) {
                if (!mTicketHelper.isLoading()) {
                    // The third onScroll argument is the total item count. A request needs a
                    // non-idle scroll state and a last visible position within five of the end;
                    // for example, with 40 items, position 35 > 34 qualifies.
                    if (scrollState != 0 && ((listView?.lastVisiblePosition ?: 0) > i2 - 6)) {
                        val actual = (listView?.lastVisiblePosition ?: 0) + 1
                        // Continuing the example, actual is 36, which is not 40, and
                        // requestedCount is not 40, so a request is sent and 40 is recorded. Later
                        // scrolls wait until the count changes.
                        if (actual != i2 && requestedCount != i2) {
                            // 上次没有请求过
                            requestedCount = i2
                            mTicketHelper.requestData(false)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView, i: Int) {
                scrollState = i
            }
        })
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved type is read back in onCreateView.
        outState.putInt("type", ticketType)
    }

    override fun isNeedStatVisibleLeave(): Boolean {
        return false
    }
}
