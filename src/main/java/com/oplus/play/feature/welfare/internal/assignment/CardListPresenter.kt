/*
 * Loads the card list of one sub-page id through GameRepository.loadSubList on behalf of
 * CardListController. The constructor stores the page id and builds a FutureCallback that either
 * renders a result with the latest request type or shows an error. It also installs a refresh
 * listener that sends each page request through fetchCardList. Requests hold callbacks only by
 * WeakReference, so the fields here are what keep them reachable until onDestroy2 clears them.
 * fetchCardPage is a separate path whose result goes to the caller's callback instead of being
 * rendered.
 */
package com.oplus.play.feature.welfare.internal.assignment

import android.app.Activity
import android.content.Context
import android.view.View

import app.view.GameRepository
import card.list.CardListController
import app.account.LoginHelper
import app.model.CardPage
import app.instance.ServiceHolder

import com.google.common.util.concurrent.FutureCallback
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2

import java.lang.ref.WeakReference

import logging.Logger2

public class CardListPresenter(context: Context?, recyclerSwitchView2: RecyclerListSwitchView2?, contentView: View?, params: View?, headerOffset: Int, pageId: String) : CardListController(context, recyclerSwitchView2, contentView, params, null,headerOffset) {
    private var callback: FutureCallback<CardPage>? = null
    private var callbackRef: WeakReference<FutureCallback<CardPage>>? = null
    /**
     * Set by fetchCardList just before each request and read in onSuccess. A result is therefore
     * rendered with the type of the most recent request, not necessarily the one that produced it.
     */
    private var reqType: CardListReqType? = null
    private var pageId: String? = null

    init {
        TraceWeaver.i(87979)
        this.pageId = pageId
        callback = object : FutureCallback<CardPage> {
            override fun onFailure(t: Throwable) {
                TraceWeaver.i(87936)
                showError("")
                Logger2.error(TAG, "fetch custom card list onFailure " + t.message)
                TraceWeaver.o(87936)
            }

            override fun onSuccess(result: CardPage?) {
                TraceWeaver.i(87929)
                renderView(result, reqType)
                TraceWeaver.o(87929)
            }
        }
        // The strong callback field keeps this referent alive. Without that field, the callback
        // could be collected and the request would have no callback to reach.
        callbackRef = WeakReference<FutureCallback<CardPage>>(callback!!)
        getListState().setEnabled(true)
        // Each refresh passes the controller's page, size and type, together with the non-null
        // constructor pageId.
        setRefreshListener { curPage, pageSize, type ->
            fetchCardList(pageId, context, this@CardListPresenter, curPage, pageSize, type)
        }
        // Only shows the no-internet view. No request is made during construction.
        if (context != null) {
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                getErrorViewHelper().showNoInternet()
            }
        }
        TraceWeaver.o(87979)
    }

    private var pageCallback: FutureCallback<CardPage>? = null
    /**
     * This is the headerOffset constructor argument reused as the page size for fetchCardPage.
     */
    private val pageSize: Int = headerOffset

    /**
     * Fetches the first page of this presenter's sub-page for a caller that draws it itself (the
     * no-network page, which falls back to its stored page on failure); the callback is held here
     * while the request holds it weakly.
     */
    fun fetchCardPage(callback: FutureCallback<CardPage>) {
        pageCallback = callback
        val service: GameRepository = ServiceHolder.getInstance(GameRepository::class.java)
        // Always asks for page 0. The result goes only to the caller's callback, and reqType is
        // left unchanged.
        service.loadSubList(pageId, 0, pageSize, LoginHelper.getPlatformToken2(), WeakReference(callback), getListState())
    }

    /** Keeps the screen the cards are shown on. */
    fun setActivityRef(activityRef: WeakReference<Activity?>) {
        // The reference is read once. If its activity is already gone, null is passed on.
        setActivity(activityRef.get())
    }

    override fun onDestroy2() {
        TraceWeaver.i(87988)
        super.onDestroy2()
        // Drops the strong references, so the callbacks the repository holds weakly are no longer
        // kept reachable by this presenter.
        callbackRef = null
        pageCallback = null
        callback = null
        TraceWeaver.o(87988)
    }

    companion object {
        private val TAG: String = "qg_card_list"

        /**
         * Uses the pageSize given by the refresh listener, not the presenter's field. When there
         * is no network, it returns without a request and without touching reqType. A null context
         * skips the check.
         */
        private fun fetchCardList(pageId: String, context: Context?, presenter: CardListPresenter, curPage: Int, pageSize: Int, type: CardListReqType) {
            TraceWeaver.i(87992)
            Logger2.debug(TAG, "fetch card list curPage =  " + curPage + " pageSize = " + pageSize + " pageId = " + pageId)
            if (context != null) {
                if (!NetworkStateManager.isNetworkAvailable(context)) {
                    TraceWeaver.o(87992)
                    return
                }
            }
            presenter.reqType = type
            val service: GameRepository = ServiceHolder.getInstance(GameRepository::class.java)
            Logger2.debug(TAG, "fetch card list curPage =  " + curPage + " pageSize = " + pageSize + " pageId = " + pageId)
            service.loadSubList(presenter.pageId, curPage, pageSize, LoginHelper.getPlatformToken2(), presenter.callbackRef, presenter.getListState())
            TraceWeaver.o(87992)
        }
    }
}
