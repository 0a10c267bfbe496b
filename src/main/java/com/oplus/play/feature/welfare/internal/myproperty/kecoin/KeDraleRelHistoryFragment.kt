/*
 * Shows one paged list of vouchers for a given type code. The content view builds a ListView with
 * an adapter, an error-view helper and a VoucherListController bound to all of them, then starts
 * the first load. A scroll listener asks for further pages as the user nears the end of the list,
 * and a retry action reloads with true when the network is connected. The type survives recreation
 * through the saved-instance bundle.
 */
package com.oplus.play.feature.welfare.internal.myproperty.kecoin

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
import app.resid2.LayoutIds
import app.resid2.ResourceIds
import app.welfare.ticket.DraleRelAdapter
import app.welfare.ticket.VoucherListController

/**
 * KeCoin 券历史 Fragment
 *
 */
class KeDraleRelHistoryFragment : BaseQgFragment {

    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    private var errorViewHelper: LoadErrorViewHelper? = null
    private var adapter: DraleRelAdapter? = null
    /**
     * Assigned in createContentView before the scroll listener and retry callback that use it are
     * created.
     */
    private lateinit var mTicketHelper: VoucherListController
    /**
     * Holds the last state reported to onScrollStateChanged. It starts at 0, which equals
     * SCROLL_STATE_IDLE, so no paging happens until the user actually scrolls.
     */
    private var scrollState = 0
    /**
     * Holds the totalItemCount at the time of the last next-page request, so one list size
     * triggers at most one request.
     */
    private var pendingPosition = 0
    /**
     * Type code handed to the controller's bind; it is 0 until set by the constructor or restored
     * from saved state.
     */
    private var type: Int = 0

    init {
        TraceWeaver.i(92147)
        TraceWeaver.o(92147)
    }

    /** No-arg constructor; the type is restored from saved state */
    constructor() : super()

    /** Creates a page for the given ticket type */
    constructor(type: Int) : this() {
        TraceWeaver.i(92152)
        this.type = type
        TraceWeaver.o(92152)
    }

    override fun isPageTrackEnabled(): Boolean {
        TraceWeaver.i(92183)
        TraceWeaver.o(92183)
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceWeaver.i(92156)
        if (savedInstanceState != null) {
            // Restored before calling super, so if the base class builds the content view during
            // that call, bind already receives the saved type.
            type = savedInstanceState.getInt("type")
        }
        val view = super.onCreateView(inflater, container, savedInstanceState)
        TraceWeaver.o(92156)
        return view
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        TraceWeaver.i(92164)
        rootView = inflater.inflate(LayoutIds.fragmentKeDraleRelHistory, container, false) as ViewGroup?
        listView = rootView?.findViewById(ResourceIds.listView)
        adapter = DraleRelAdapter(rootView?.context)
        listView?.adapter = adapter

        mTicketHelper = VoucherListController()
        // Must run before bind, because bind takes errorViewHelper, which stays null until
        // initErrorView creates it.
        initErrorView()
        mTicketHelper.bind(context, listView, adapter, errorViewHelper, type, null)
        // The first load passes true; the scroll listener passes false for later pages, and
        // onRetryClick passes true again.
        mTicketHelper.loadVouchers(true)

        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            init {
                TraceWeaver.i(92102)
                TraceWeaver.o(92102)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollStateTmp: Int) {
                TraceWeaver.i(92107)
                scrollState = scrollStateTmp
                TraceWeaver.o(92107)
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                TraceWeaver.i(92112)
                // Load the next page once the list is scrolled close to its end
                if (!mTicketHelper.isLoading() && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    val count = listView?.lastVisiblePosition ?: 0
                    // Example with 20 items: a last visible position of 15 passes (15 > 14, 16 ≠
                    // 20, pendingPosition ≠ 20), so a request is sent and pendingPosition becomes
                    // 20. Later scroll events then do nothing until the list grows. A last visible
                    // position of 19, the very last row, sends no request.
                    if (count > totalItemCount - 6 && count + 1 != totalItemCount && pendingPosition != totalItemCount) {
                        pendingPosition = totalItemCount
                        mTicketHelper.loadVouchers(false)
                    }
                }
                TraceWeaver.o(92112)
            }
        })
        TraceWeaver.o(92164)
        return rootView
    }

    private fun initErrorView() {
        TraceWeaver.i(92177)
        val emptyView = rootView?.findViewById<View>(ResourceIds.emptyView)
        val parent = emptyView?.parent as ViewGroup
        // The helper is built on the empty view's parent, and its retry callback is routed to
        // onRetryClick.
        errorViewHelper = LoadErrorViewHelper(parent) { v -> onRetryClick(v) }
        TraceWeaver.o(92177)
    }

    private fun onRetryClick(v: View) {
        TraceWeaver.i(92190)
        // Without a connection the click does nothing here.
        if (NetworkUtil.isNetworkConnected(context)) {
            mTicketHelper.loadVouchers(true)
        }
        TraceWeaver.o(92190)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        TraceWeaver.i(92186)
        super.onSaveInstanceState(outState)
        // Pairs with the read in onCreateView. A fragment recreated by the framework goes through
        // the no-arg constructor, which leaves type at 0, so this key is what brings the type
        // back.
        outState.putInt("type", type)
        TraceWeaver.o(92186)
    }
}
