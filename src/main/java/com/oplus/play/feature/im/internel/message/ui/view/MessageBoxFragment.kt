package com.oplus.play.feature.im.internel.message.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.chat.ChatListener
import im.chat.MessageReadListener

import app.stat2.StatCache
import app.stat3.GameStatReporter

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.feature.im.internel.message.ui.adapter.MessageBoxAdapter
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper2
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import com.oplus.play.standalone.stat.constant.StatConstant

import msgbox.MessageBoxManager
import msgbox.ResultCallback2

import fragment.UnreadCountListener

import model.MessageBoxDto as BoxMessageModule

import pagestat.PageStatInfo

import app.res3.LayoutIds2
import app.res3.ViewIds

import strings.StringRes

class MessageBoxFragment : BaseQgFragment() {

    private var tabType: Int = 0
    private var messageId: Long = 0
    private var exposed: Boolean = false
    private var pageShown: Boolean = false
    private var isVisible: Boolean = false
    private var isOpen: Boolean = false
    private var viewPagerPosition: Int = -1
    private var redPointListener: UnreadCountListener? = null

    /**
     * Inflated with the application context and no parent when the fragment object is constructed.
     * The list and error views below are looked up from this same tree, and createContentView
     * returns it.
     */
    private val mParentView: View =
        LayoutInflater.from(BaseApp.getSharedBaseApp()).inflate(LayoutIds2.message_box_layout, null, false)

    private val recyclerView: RecyclerListSwitchView2 =
        mParentView.requireViewById<RecyclerListSwitchView2>(ViewIds.ry_message_list)

    private val loadErrorLayout: ViewGroup =
        mParentView.requireViewById<ViewGroup>(ViewIds.common_error_view)

    private val messageBoxAdapter: MessageBoxAdapter by lazy {
        TraceWeaver.i(85351)
        val adapter = MessageBoxAdapter(requireContext(), exposureListener)
        TraceWeaver.o(85351)
        adapter
    }

    private val pagingListener: PagingListener = object : PagingListener {
        init {
            TraceWeaver.i(85498)
            TraceWeaver.o(85498)
        }

        override fun onLoadMore(curPage: Int, size: Int, hasMore: Boolean) {
            TraceWeaver.i(85500)
            // Overscroll stays off while a page request is in flight.
            recyclerView.setOverScrollEnable(false)
            loadMessages(curPage)
            TraceWeaver.o(85500)
        }

        fun onNoMoreData() {
            TraceWeaver.i(85504)
            Toast.makeText(requireContext(), requireContext().getString(StringRes.no_more_data), Toast.LENGTH_SHORT).show()
            TraceWeaver.o(85504)
        }
    }

    private val errorViewHelper: LoadErrorViewHelper by lazy {
        TraceWeaver.i(85399)
        // The error helper is attached to the parent of the error layout, and its retry action
        // routes to retryLoad.
        val helper = LoadErrorViewHelper(loadErrorLayout.parent as ViewGroup) {
            TraceWeaver.i(85402)
            retryLoad()
            TraceWeaver.o(85402)
        }
        TraceWeaver.o(85399)
        helper
    }

    private val pagingHelper: PagingHelper2 by lazy {
        TraceWeaver.i(85474)
        // Paging starts at page 0 with no preloading, so the next page is requested only when the
        // end of the list is reached.
        val helper = PagingHelper2.Builder(recyclerView, pagingListener).startPage(0).build()
        TraceWeaver.o(85474)
        helper
    }

    private val loadCallback: ResultCallback2 = object : ResultCallback2 {
        init {
            TraceWeaver.i(85431)
            TraceWeaver.o(85431)
        }

        override fun onResult(status: Int) {
            TraceWeaver.i(85433)
            markAllRead()
            redPointListener?.onUnreadCount(tabType, status)
            TraceWeaver.o(85433)
        }
    }

    private val exposureListener: MessageReadListener = object : MessageReadListener {
        init {
            TraceWeaver.i(85369)
            TraceWeaver.o(85369)
        }

        // After a row is read, the unread count is recomputed over the whole loaded list for this
        // tab.
        override fun onMessageRead() {
            TraceWeaver.i(85373)
            MessageBoxManager.queryUnreadCount(tabType, messageBoxAdapter.dataList, redPointListener)
            TraceWeaver.o(85373)
        }
    }

    init {
        TraceWeaver.i(85534)
        TraceWeaver.o(85534)
    }

    private fun loadMessages(pageNumber: Int) {
        TraceWeaver.i(85601)
        MessageBoxManager.requestNextPage(tabType, pageNumber, object : ChatListener {
            init {
                TraceWeaver.i(85413)
                TraceWeaver.o(85413)
            }

            // A null module and an empty message list are both handled as a failed load.
            override fun onData(data: BoxMessageModule?) {
                TraceWeaver.i(85417)
                if (data != null && data.messages.isNotEmpty()) {
                    pagingHelper.loadSuccess()
                    // Ten is the page size, so a page with fewer than ten messages is the last one
                    // and paging stops after it is added.
                    if (data.messages.size < 10) {
                        pagingHelper.loadFinish()
                    }
                    messageBoxAdapter.addData(data.messages, data.traceId)
                } else {
                    pagingHelper.loadFailed()
                    showEmptyState()
                }
                TraceWeaver.o(85417)
            }

            // If open is true, the source reports nothing further, so paging stops. Otherwise the
            // request is treated as failed. Both cases fall through to the first-page empty check.
            override fun onToggle(open: Boolean) {
                TraceWeaver.i(85420)
                if (open) {
                    pagingHelper.loadFinish()
                } else {
                    pagingHelper.loadFailed()
                }
                showEmptyState()
                TraceWeaver.o(85420)
            }
        })
        TraceWeaver.o(85601)
    }

    private fun checkLoadMore() {
        TraceWeaver.i(85615)
        val layoutManager = recyclerView.layoutManager as COUILinearLayoutManager?
        val firstVisible = layoutManager?.findFirstVisibleItemPosition()
        var lastVisible = layoutManager?.findLastVisibleItemPosition()
        // a visible loading footer at the end of the list is not a message item
        val lastItemVisible = pagingHelper.footerView != null &&
            lastVisible == (layoutManager?.itemCount?.minus(1)) &&
            pagingHelper.footerView?.visibility == View.VISIBLE

        if (lastItemVisible) {
            lastVisible = lastVisible?.minus(1)
        }

        // -1 is passed for both ends when there is no layout manager or no visible position.
        messageBoxAdapter.reportExposure(firstVisible ?: -1, lastVisible ?: -1)
        TraceWeaver.o(85615)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        TraceWeaver.i(85557)
        // Missing arguments fall back to tab 0, no target message, and a pager position of -1.
        // With a position of -1, onLayoutReady never matches tabType and the first-layout exposure
        // report is skipped.
        tabType = arguments?.getInt("message_tab_type") ?: 0
        messageId = arguments?.getLong("message_id") ?: 0L
        viewPagerPosition = arguments?.getInt("tab_viewpage_position") ?: -1

        recyclerView.setupWithLayoutManager(COUILinearLayoutManager(context, RecyclerView.VERTICAL, false))
        recyclerView.adapter = messageBoxAdapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            init {
                TraceWeaver.i(85447)
                TraceWeaver.o(85447)
            }

            override fun onScrollStateChanged(view: RecyclerView, state: Int) {
                TraceWeaver.i(85450)
                super.onScrollStateChanged(view, state)
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore()
                }
                TraceWeaver.o(85450)
            }
        })

        initData()
        // isOpen is set only after the data has been initialised, so visibility callbacks before
        // this point do nothing.
        isOpen = true

        val view = mParentView
        TraceWeaver.o(85557)
        return view
    }

    private fun onLayoutReady() {
        TraceWeaver.i(85623)
        // Runs on every global layout but reports exposure only once. It only reports when this
        // tab is the one the view pager opened with.
        if (tabType == viewPagerPosition && !exposed) {
            checkLoadMore()
            exposed = true
        }
        TraceWeaver.o(85623)
    }

    private fun scrollToMessage(messageId: Long) {
        TraceWeaver.i(85581)
        val list = messageBoxAdapter.dataList
        var index = 0
        for (item in list) {
            if (messageId == item.id) {
                recyclerView.scrollToPosition(index)
                // When the target message is among the last three items, the next page is
                // requested right away so there is content below it.
                if (list.size - index - 1 < 3) {
                    loadMessages(pagingHelper.curPage + 1)
                }
                // This step runs whenever the target message is found, whether or not a load was
                // requested above.
                pagingHelper.curPage = pagingHelper.curPage + 1
                break
            }
            index++
        }
        TraceWeaver.o(85581)
    }

    private fun showEmptyState() {
        TraceWeaver.i(85598)
        // Empty or toggle results on later pages keep the rows already shown. The empty state
        // replaces the list only on the first page.
        if (!pagingHelper.isFirstPage()) {
            TraceWeaver.o(85598)
            return
        }
        // The empty message depends on the tab. Tab types other than 0 and 1 share the default
        // text.
        val descRes = when (tabType) {
            0 -> StringRes.message_empty_first_tab
            1 -> StringRes.message_empty_second_tab
            else -> StringRes.message_empty_default
        }
        errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_MESSAGES_AND_COMMENTS.setErrorDesc(descRes))
        TraceWeaver.o(85598)
    }

    private fun initData() {
        TraceWeaver.i(85571)
        // Loading is shown first. It is then replaced by the content, the empty state or the
        // no-internet view, depending on the cache and the network.
        errorViewHelper.showLoading()

        val cacheMap = MessageBoxManager.getModuleCache()
        val cache = cacheMap[tabType]
        val items = cache?.messages

        if (items.isNullOrEmpty()) {
            if (NetworkStateManager.isNetworkAvailable(context)) {
                showEmptyState()
            } else {
                errorViewHelper.showNoInternet()
            }
        } else {
            errorViewHelper.clearStatus()
            // A cache holding fewer than ten items cannot have a further page, so no request is
            // made when scrolling.
            if (items.size < 10) {
                pagingHelper.loadFinish()
            } else {
                // Converts the cached item count into the index of the last full page loaded,
                // counting from page 0. For example, 25 items give 25/10-1 = 1 and 30 items give
                // 2. The page is only restored when the cache is not marked as ended.
                val page = (items.size / 10 - 1)
                val current = cacheMap[tabType]
                if (current != null && !current.isEnd) {
                    pagingHelper.curPage = page
                    pagingHelper.loadSuccess()
                }
            }

            messageBoxAdapter.addData(items, cacheMap[tabType]?.traceId ?: "")

            recyclerView.viewTreeObserver?.addOnGlobalLayoutListener {
                onLayoutReady()
            }

            // Scrolling to a message is only attempted when a positive id was passed and the cache
            // produced rows.
            if (messageId > 0) {
                scrollToMessage(messageId)
            }
        }
        TraceWeaver.o(85571)
    }

    private fun markAllRead() {
        TraceWeaver.i(85592)
        for (item in messageBoxAdapter.dataList) {
            item.isRead = true
        }
        messageBoxAdapter.notifyDataSetChanged()
        TraceWeaver.o(85592)
    }

    private fun retryLoad() {
        TraceWeaver.i(85565)
        val status = errorViewHelper.errorStatus
        // Retry acts only after a no-internet or request-error state. Taps in other states, such
        // as the empty state, are ignored.
        if (LoadErrorViewHelper.ErrorStatus.NO_INTERNET != status &&
            LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR != status
        ) {
            TraceWeaver.o(85565)
            return
        }
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            errorViewHelper.showNoInternet()
        } else {
            errorViewHelper.showLoading()
            // Reloads the current page rather than the next one, because the failed request never
            // advanced it.
            loadMessages(pagingHelper.curPage)
        }
        TraceWeaver.o(85565)
    }

    override fun onFragmentVisible() {
        TraceWeaver.i(85566)
        super.onFragmentVisible()
        // The page-show event is reported at most once per fragment instance.
        if (!pageShown) {
            GameStatReporter.reportEventDuration(StatConstant.StatEvent.PAGE_SHOW, tabType, 0L)
            pageShown = true
        }
        TraceWeaver.o(85566)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        TraceWeaver.i(85578)
        super.onVisibilityChanged(visible)
        // Visibility changes that arrive before the content view is built are ignored, because
        // tabType and the list are not set up yet.
        if (!isOpen) {
            TraceWeaver.o(85578)
            return
        }
        isVisible = visible
        // Leaving the tab marks the whole tab as read through the manager. The callback then flags
        // every loaded row as read and informs the page provider.
        if (!visible) {
            removeLoadListener()
        }
        // Exposure is reset on every visibility change, so returning to the tab reports the
        // visible rows again.
        messageBoxAdapter.clearExposedItems()
        if (visible) {
            StatCache.getInstance().setPage(getPageCode())
            checkLoadMore()
            GameStatReporter.reportTipClick(tabType)
        }
        TraceWeaver.o(85578)
    }

    override fun onDestroy() {
        TraceWeaver.i(85593)
        // Tabs that were never shown skip the mark-as-read call, so their messages stay unread.
        if (pageShown) {
            removeLoadListener()
        }
        super.onDestroy()
        TraceWeaver.o(85593)
    }

    fun setRedPointListener(listener: UnreadCountListener?) {
        redPointListener = listener
    }

    fun removeLoadListener() {
        TraceWeaver.i(85589)
        MessageBoxManager.markAllRead(tabType, loadCallback)
        TraceWeaver.o(85589)
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(85606)
        val info = PageStatInfo("2046", getPageCode())
        TraceWeaver.o(85606)
        return info
    }

    private fun getPageCode(): String {
        TraceWeaver.i(85612)
        val code = when (tabType) {
            0 -> "5064"
            1 -> "5065"
            else -> "5066"
        }
        TraceWeaver.o(85612)
        return code
    }

    companion object {
        init {
            TraceWeaver.i(85337)
            TraceWeaver.o(85337)
        }
    }
}
