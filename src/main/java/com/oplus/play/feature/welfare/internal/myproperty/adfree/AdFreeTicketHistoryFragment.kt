/*
 * Fragment that shows a paged list of ad-free vouchers of one `type`. `createContentView` inflates
 * the list, then hands the list, its adapter and a load-error helper to an `AdFreeTicketHelper`,
 * which does the loading. The first page is requested at once. A scroll listener asks for the next
 * page when the user scrolls near the end of the list. `type` comes from the constructor, is saved
 * in the instance state and is restored from it, so a recreated fragment asks for the same kind of
 * voucher.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree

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

class AdFreeTicketHistoryFragment : BaseQgFragment {
    private lateinit var errorHelper: LoadErrorViewHelper
    private lateinit var mTicketHelper: AdFreeTicketHelper
    private lateinit var adapter: VoucherAdapter
    private var rootView: ViewGroup? = null
    private var listView: ListView? = null
    /**
     * Last state reported by the scroll listener; `onScroll` reads it to ignore scroll events the
     * user did not cause.
     */
    private var scrollState = 0
    /**
     * Item count at which the last page request fired, so the same count does not trigger a second
     * request.
     */
    private var pendingPosition = 0
    private var type = 0

    constructor() : super() {
        TraceWeaver.i(89411)
        TraceWeaver.o(89411)
    }

    /**
     * The type is later passed to `AdFreeTicketHelper.init` to choose which vouchers are listed.
     */
    constructor(type: Int) : this() {
        TraceWeaver.i(89416)
        this.type = type
        TraceWeaver.o(89416)
    }

    private fun setupErrorView() {
        TraceWeaver.i(89438)
        // The error helper is attached to the parent container of the anchor view, so it needs
        // `rootView` to be inflated first.
        val viewGroup = rootView?.findViewById<View>(ResourceIds.loadErrorAnchor)?.parent as ViewGroup
        errorHelper = LoadErrorViewHelper(viewGroup, View.OnClickListener {
            onRetryClick(it)
        })
        TraceWeaver.o(89438)
    }

    private fun onRetryClick(view: View?) {
        TraceWeaver.i(89457)
        // Without a network connection a retry tap does nothing and the error view stays as it is.
        if (NetworkUtil.isNetworkConnected(context)) {
            mTicketHelper.refresh(true)
        }
        TraceWeaver.o(89457)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View? {
        TraceWeaver.i(89426)
        rootView = inflater.inflate(LayoutIds.fragmentAdFreeTicketHistory, container, false) as ViewGroup?
        listView = rootView?.findViewById(ResourceIds.ticketListView)
        adapter = VoucherAdapter(rootView?.context)
        listView?.adapter = adapter
        mTicketHelper = AdFreeTicketHelper()
        // The error helper must exist before `init`, because `init` receives it.
        setupErrorView()
        mTicketHelper.init(
            context, listView, adapter, errorHelper,
            type, null
        )
        // `true` requests the first page; the scroll listener passes `false` for each later page.
        mTicketHelper.refresh(true)
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            init {
                TraceWeaver.i(89376)
                TraceWeaver.o(89376)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                TraceWeaver.i(89379)
                this@AdFreeTicketHistoryFragment.scrollState = scrollState
                TraceWeaver.o(89379)
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                TraceWeaver.i(89383)
                //判断是否到达或者快要到达最底部
                if (!mTicketHelper.isLoading) {
                    // Layout passes without user scrolling never trigger paging.
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // If the list view is gone, the position falls back to 0, which stops
                        // paging for any list of more than 6 items.
                        val i: Int = listView?.lastVisiblePosition ?: 0
                        //如果已经到达或快达到最底部, 且最后一个可见的位置不等于刚刚设置的
                        if (i > totalItemCount - 6 && i + 1 != totalItemCount && pendingPosition != totalItemCount) {
                            pendingPosition = totalItemCount
                            mTicketHelper.refresh(false)
                        }
                    }
                }
                TraceWeaver.o(89383)
            }
        })
        val rootView = rootView
        TraceWeaver.o(89426)
        return rootView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TraceWeaver.i(89422)
        if (savedInstanceState != null) {
            // `type` is restored before `super.onCreateView` runs, so it is already set when the
            // content is built.
            type = savedInstanceState.getInt("type")
        }
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        TraceWeaver.o(89422)
        return onCreateView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        TraceWeaver.i(89451)
        super.onSaveInstanceState(outState)
        // This key must match the one read in `onCreateView`.
        outState.putInt("type", this.type)
        TraceWeaver.o(89451)
    }

    override fun isPageTrackEnabled(): Boolean {
        TraceWeaver.i(89448)
        TraceWeaver.o(89448)
        return false
    }
}
