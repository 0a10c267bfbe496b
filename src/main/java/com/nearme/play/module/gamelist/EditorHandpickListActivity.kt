/*
 * Shows a paged list of past editor-picked cards. initPresenter builds a CardListController whose
 * page loader asks GameRepository for results by the intent's sceneId and contentId and passes a
 * weakly held FutureCallback. That callback stamps page ids and positions on the returned cards
 * and hands the page to the controller to render. initContent then styles views the controller
 * owns, so the controller must already exist, and onDestroy tears down the controller and the
 * callback.
 */
package com.nearme.play.module.gamelist

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.instance.ServiceHolder
import app.model.CardPage
import app.view.GameRepository
import card.list.CardListController
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.card.base.BaseCard2
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.card.EditorHandpickPastListCard
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.view.PastListFooterView
import java.lang.ref.WeakReference
import kotlin.math.abs
import logging.Logger2
import pagestat.PageStatInfo

/**
 * 编辑精选发现过往列表活动页面
 */
class EditorHandpickListActivity : BaseCardListActivity() {
    private var tagId2 = ""
    /**
     * Strong reference that keeps the callback alive while the repository is given only
     * callbackRef; once onDestroy nulls it, nothing here keeps the callback reachable.
     */
    private var callback: FutureCallback<CardPage?>? = null
    /**
     * Written by the page loader on each request and read in onSuccess, so a response is rendered
     * with the type of the most recent request.
     */
    private var reqType: CardListReqType? = null
    private var callbackRef: WeakReference<FutureCallback<CardPage?>?>? = null

    override fun initPresenter() {
        TraceWeaver.i(107538)
        val sceneId = intent.getStringExtra("sceneId")
        val contentId = intent.getStringExtra("contentId")
        if ("tagGameAlg" == dataSource) {
            tagId2 = tagId
        }
        val footerView = LayoutInflater.from(this).inflate(R.layout.card_view_editor_list_footer, null, false) as PastListFooterView
        callback = object : FutureCallback<CardPage?> {
            override fun onSuccess(page: CardPage?) {
                TraceWeaver.i(107529)
                if (page != null) {
                    val adapter = listSwitchView.adapter
                    // Positions continue after the items already in the adapter: with 11 items the
                    // offset is 10, and a three-card page gets positions 10, 11 and 12.
                    val offset = abs(if (adapter != null) adapter.itemCount - 1 else 0) // 计算卡片坑位的偏移值
                    // Same value as the page id given to PageStatInfo in getTracker; it is set on
                    // each card and on each of its resources.
                    val pageId = "5057".toLong()
                    var i = 0
                    for (cardDto in page.getCards()) {
                        cardDto.pageId = pageId
                        for (resourceDto in cardDto.resourceDtoList) {
                            resourceDto.pageId = pageId
                        }
                        cardDto.posInMultCard = offset + i // 修改 pos
                        // Only a page that ends a segment flags its final card; cards on other
                        // pages stay unflagged.
                        if (page.isSegmentEnd && i == page.getCards().size - 1) { // 分段的最后一条卡片标记为 lastInMultCard
                            cardDto.setLastInMultCard(true)
                        }
                        i++
                    }
                }
                // 让当前可见的往期列表卡片忽略高度变化
                cardPresenter.getCardAdapter().forEachVisibleCard(object : app.func.Function1<BaseCard2, Void?> {
                    override fun invoke(card: BaseCard2): Void? {
                        if (card is EditorHandpickPastListCard) {
                            card.ignoreHeightChange()
                        }
                        return null
                    }
                })
                // A null page still reaches renderView, together with the stored reqType.
                cardPresenter?.renderView(page, reqType)
                Logger2.info("qg_card_list", "返回往期列表数据 listId =$categoryId, gameList=${page?.getCards()}")
                Logger2.info("qg_card_list", "返回往期列表数据 listId =$categoryId, isEnd=${page?.isEnd()}")
                TraceWeaver.o(107529)
            }

            override fun onFailure(t: Throwable) {
                TraceWeaver.i(107542)
                // A failed request shows the controller's error view with an empty message.
                cardPresenter?.showError("")
                Logger2.error("qg_card_list", "fetch past list onFailure " + t.message)
                TraceWeaver.o(107542)
            }
        }
        callbackRef = WeakReference(callback)


        // The controller calls this loader with page number, size and request type; the result
        // comes back later through callbackRef, not as a return value.
        cardPresenter = CardListController(this.activity, listSwitchView, emptyView, loadingView,
            { pageNo, pageSize, reqType ->
                TraceWeaver.i(107552)
                Logger2.info("qg_card_list", "开始请求往期列表数据 listId =$categoryId, pageNo =$pageNo, pageSize=$pageSize")
                this.reqType = reqType
                ServiceHolder.getInstance(GameRepository::class.java)
                    .loadSearchResult(
                        sceneId, contentId, pageNo, pageSize, callbackRef,
                        cardPresenter.getListState()
                    )
                TraceWeaver.o(107552)
            }, CommonConfigUtil.getCardPageSize() * 2, footerView)
        cardPresenter.setActivity(this)

        cardPresenter.getPagingHelper().setPreloadThreshold(3)
        cardPresenter.getCardAdapter().setNeedUpdateCardExtra(false)
        TraceWeaver.o(107538)
    }

    override fun onDestroy() {
        TraceWeaver.i(107549)
        super.onDestroy()
        // The controller is destroyed before it is dropped, and then the weak reference and the
        // strong callback are cleared so this activity no longer holds them.
        cardPresenter?.onDestroy2()
        cardPresenter = null
        callbackRef?.clear()
        callbackRef = null
        callback = null
        reqType = null
        TraceWeaver.o(107549)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(107528)
        // The code below dereferences cardPresenter, so initPresenter must already have created
        // it.
        super.initContent(savedInstanceState)
        var mBgColor: Int
        // From API 23 the theme-aware getColor overload is used; both branches paint the app bar,
        // paging footer and error view with the same color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBgColor = activity.resources.getColor(R.color.color_page, null)
            appBarLayout.setBackgroundColor(mBgColor)
            cardPresenter.getPagingHelper().getFooterView().setBackgroundColor(mBgColor)
            cardPresenter.getErrorViewHelper().getErrorView().setBackgroundColor(mBgColor)
        } else {
            mBgColor = activity.resources.getColor(R.color.color_page)
            appBarLayout.setBackgroundColor(mBgColor)
            cardPresenter.getPagingHelper().getFooterView().setBackgroundColor(mBgColor)
            cardPresenter.getErrorViewHelper().getErrorView()
                .setBackgroundColor(mBgColor)
        }
        cardPresenter.getListState().setMode(4)
        // The !! throws if the layout has no view with id root.
        findViewById<View>(R.id.root)!!.setBackgroundColor(mBgColor)
        TraceWeaver.o(107528)
    }

    override fun getExtraTopOffset(): Int {
        TraceWeaver.i(107536)
        TraceWeaver.o(107536)
        return 0
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes go to the tracing helper after the base class has handled them.
        TraceWeaver.activityAt(this, hasFocus)
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(107547)
        // The second value matches the page id stamped on cards in onSuccess.
        val pageStatInfo = PageStatInfo(
            "40", "5057"
        )
        TraceWeaver.o(107547)
        return pageStatInfo
    }
}
