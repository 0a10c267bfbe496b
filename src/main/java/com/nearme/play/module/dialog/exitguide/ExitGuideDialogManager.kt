/*
 * Fetches, caches and gates the exit-guide dialog content, backed by shared preferences and the
 * network. requestData picks one of two card endpoints, either a module-scene query or a direct
 * page request, based on a refresh period, and it also fetches a per-channel display strategy. The
 * network callbacks fill the shared card list, title, trace id and strategy id, preload icons and
 * report ad bidding through handleAdCard. getData hands the cached cards to a caller, and
 * showDialog/closeDialog2 manage a single FeqController. shouldShow enforces per-channel daily
 * display caps stored as JSON in preferences.
 */
package com.nearme.play.module.dialog.exitguide

import android.content.Context
import android.text.TextUtils
import app.account.AccountHelper2
import app.image.ColorImageLoader
import app.net.response.ResponseError
import app.popup.PopupStrategyManager
import app.stat2.StatContext
import app.card.util.Failure
import app.card.util.Success
import com.google.gson.Gson
import com.heytap.instant.game.web.proto.card.BaseCardDto
import com.heytap.instant.game.web.proto.card.BasicsCardDto
import com.heytap.instant.game.web.proto.card.BiddingLossDto
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.GameDto
import com.heytap.instant.game.web.proto.card.PageDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.module.ModuleItemRsp
import com.heytap.instant.game.web.proto.module.ModulePageRsp
import com.heytap.instant.game.web.proto.module.ModuleRsp
import com.heytap.instant.game.web.proto.popup.strategy.QuitGuideStrategyRsp
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.NotificationHelper
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger
import net.ralrero.UrlParams

object ExitGuideDialogManager {
    /**
     * At most one controller is held; replacing or closing it always calls onDismissDialog2 on the
     * old one first.
     */
    private var dialog: FeqController? = null
    var dialogCount = 0
    var dialogShown = false
    var adReady = false
    var enabled = true
    /**
     * Replaced by the network callbacks only when a response carries at least one card, so an
     * empty or failed response keeps the previous list.
     */
    private var cardList: List<BaseCardDto> = ArrayList()
    /**
     * Set from the responseExtra of the last callback that delivered cards.
     */
    var traceId = ""
    var expItemId = ""
    private var title: String = ""
    /**
     * Id of the first module item from a module-scene response; the page-id path restores it from
     * preferences instead.
     */
    var strategyId: Int = 0

    /**
     * Safe to call with no dialog open, since the dismiss call is skipped on null and the field is
     * cleared either way.
     */
    fun closeDialog2() {
        TraceWeaver.i(105730)
        Logger.d("exitguidedialog", "ExitGuideDialogManager closeDialog()")
        dialog?.onDismissDialog2()
        dialog = null
        TraceWeaver.o(105730)
    }

    fun showDialog(context: Context) {
        TraceWeaver.i(105724)
        Logger.d("exitguidedialog", "ExitGuideDialogManager showDialog()")
        // Only this method sets dialogShown here; while it stays true, further calls neither
        // dismiss nor create a controller.
        if (!dialogShown) {
            dialogShown = true
            dialog?.onDismissDialog2()
            dialog = FeqController(context)
        }
        TraceWeaver.o(105724)
    }

    fun getData(mCallBack: ExitGuideDataCallback) {
        TraceWeaver.i(105789)
        Logger.d("exitguidedialog", "ExitGuideDialogManager getData()")
        // cardList is filled only by a successful network callback; before that, callers get
        // showToast2.
        if (cardList.isNotEmpty()) {
            mCallBack.onCardDataLoaded(cardList, title, traceId)
        } else {
            mCallBack.showToast2()
        }
        TraceWeaver.o(105789)
    }

    /**
     * Chooses which card endpoint to call and always ends by querying the display strategy,
     * whatever path was taken.
     */
    fun requestData() {
        var needRequest: Boolean
        TraceWeaver.i(105733)
        val lastValue: Long = PreferenceHelper.getExitGuideLastRefreshTime(BaseApp.getSharedBaseApp())
        val hour: Int = CommonConfigUtil.getExitGuideDialogRefreshHourPeriod()
        Logger.d("exitguidedialog", "ExitGuideDialogManager requestData() hour $hour")
        val currentTime = System.currentTimeMillis()
        // For example, a period of 6 hours gives a threshold of 21,600,000 ms, so a refresh
        // happens once more time than that has passed since the stored timestamp.
        needRequest = currentTime - lastValue > hour * 60 * 60 * 1000L
        // A set first-request flag forces a module-scene refresh regardless of elapsed time.
        needRequest = if (!PreferenceHelper.isExitGuideFirstRequestStatus(BaseApp.getSharedBaseApp())) {
            needRequest
        } else {
            true
        }
        // Only this branch clears the first-request flag and stores the refresh timestamp, so the
        // fallback request below does not restart the period.
        if (needRequest) {
            requestDataFromModuleScene()
            PreferenceHelper.setExitGuideFirstRequestStatus(BaseApp.getSharedBaseApp(), false)
            PreferenceHelper.setExitGuideLastRefreshTime(BaseApp.getSharedBaseApp(), currentTime)
        } else {
            // Without a stored page id the page endpoint cannot be used, so the module-scene query
            // is made again to obtain one.
            if (TextUtils.isEmpty(PreferenceHelper.getExitGuidePageId(BaseApp.getSharedBaseApp()))) {
                requestDataFromModuleScene()
            } else {
                requestDataByPageId()
            }
        }
        queryExitDialogStrategy()
        TraceWeaver.o(105733)
    }

    private fun queryExitDialogStrategy() {
        TraceWeaver.i(105797)
        val mgr = PopupStrategyManager.getInstance()
        if (mgr != null) {
            val response = mgr.queryPopupStrategy(0L, "all", 5)
            if (response != null) {
                // The result is received on the main thread, but the preference write it leads to
                // is handed to ThreadUtils.executeWork.
                response.observeOn(AndroidSchedulers.mainThread())?.subscribe { result ->
                    TraceWeaver.i(105720)
                    val data = result?.getData()
                    if (data is QuitGuideStrategyRsp) {
                        ThreadUtils.executeWork { handleStrategyRsp(data) }
                    }
                    TraceWeaver.o(105720)
                }
            }
        }
        TraceWeaver.o(105797)
    }

    private fun handleStrategyRsp(rsp: QuitGuideStrategyRsp) {
        TraceWeaver.i(105803)
        // A response with a null or empty channel list leaves the stored strategy untouched.
        if (rsp.quitGuideChannelLimitInfoList != null && rsp.quitGuideChannelLimitInfoList.size > 0) {
            saveStrategy(rsp)
        }
        TraceWeaver.o(105803)
    }

    /**
     * Builds a fresh strategy record with every channel count at zero, then merges counts from the
     * stored record when both share the same key.
     */
    private fun saveStrategy(rsp: QuitGuideStrategyRsp) {
        TraceWeaver.i(105808)
        val exitGuideInfo = ExitGuideInfo()
        // The response id is stored in the end-time slot and serves as the key compared against
        // the stored record below.
        exitGuideInfo.setEndTime(rsp.id.toLong())
        exitGuideInfo.setStartTime(System.currentTimeMillis())
        val lstItems: MutableList<ExitGuideItem> = ArrayList<ExitGuideItem>()
        for (info in rsp.quitGuideChannelLimitInfoList) {
            val exitGuideItem = ExitGuideItem()
            exitGuideItem.setSort(0) //当前次数为0
            exitGuideItem.setId(info.channelId)
            // The type slot holds the channel's maximum show count, and shouldShow compares the
            // sort count against it.
            exitGuideItem.setType(info.showMaxTimes)
            lstItems.add(exitGuideItem)
        }
        exitGuideInfo.setItems(lstItems)
        val stringValue = PreferenceHelper.getExitGuideLocalStrategy(BaseApp.getSharedBaseApp())
        if (!TextUtils.isEmpty(stringValue)) {
            val localInfo = JsonHelper.fromJsonDefault(stringValue, ExitGuideInfo::class.java)
            // A different key means a new strategy: counts stay zero and the start time is now.
            // With the same key, a channel that stored a count of 2 keeps 2.
            if (exitGuideInfo.getEndTime() == localInfo.getEndTime()) {
                val localItems: List<ExitGuideItem> = localInfo.getItems()
                exitGuideInfo.setStartTime(localInfo.getStartTime()) //弹窗开始时间保持为前一次的弹窗时间
                for (localItem in localItems) {
                    for (info in lstItems) {
                        if (info.getId() == localItem.getId()) {
                            info.setSort(localItem.getSort()) //沿用本地已统计的弹窗计数信息
                        }
                    }
                }
            }
        }
        val value = JsonHelper.toJsonDefault(exitGuideInfo)
        PreferenceHelper.setExitGuideLocalStrategy(BaseApp.getSharedBaseApp(), value)
        TraceWeaver.o(105808)
    }

    /**
     * 判断实验业务是否可进行
     *
     * @param isGivenChance true 则给带机会
     * @return 能否启动业务
     */
    fun shouldShow(isGivenChance: Boolean): Boolean {
        // Answers whether the exit guide may show for this device's channel. With isGivenChance
        // true, it also uses up one show and saves it; with false, it only checks and never writes
        // preferences.
        TraceWeaver.i(105822)
        val manufacturer = StatContext.getInstance().getManufacturer()
        val model = StatContext.getInstance().getModel()
        val stringValue = PreferenceHelper.getExitGuideLocalStrategy(BaseApp.getSharedBaseApp())
        // A missing strategy, null items or an empty item list all allow showing.
        if (TextUtils.isEmpty(stringValue)) {
            TraceWeaver.o(105822)
            return true //本地没有就给带机会
        }
        val exitGuideInfo = JsonHelper.fromJsonDefault(stringValue, ExitGuideInfo::class.java)
        if (exitGuideInfo.getItems() == null) {
            TraceWeaver.o(105822)
            return true
        }
        val lstItems: List<ExitGuideItem> = exitGuideInfo.getItems()
        if (lstItems.size == 0) {
            TraceWeaver.o(105822)
            return true
        }
        val weightStrategyJson = CommonConfigUtil.getExitGuideChannelIdToPackageName()
        var channelId: Long? = null
        try {
            // The channel comes from the model key first. If that yields nothing, the manufacturer
            // key is used, falling back to 0 when absent, or 1 when the manufacturer itself is
            // empty.
            val map = Gson().fromJson<Any>(weightStrategyJson, MutableMap::class.java) as Map<String, String>
            channelId = if (!TextUtils.isEmpty(model)) map[model]?.toLong() else null
            if (channelId == null) {
                channelId = if (!TextUtils.isEmpty(manufacturer)) {
                    map[manufacturer]?.toLong() ?: 0L
                } else {
                    1L
                }
            }
        } catch (ex: Exception) {
            TraceWeaver.o(105822)
            return true
        }
        // Counts from an earlier day are zeroed only in memory here; they reach preferences only
        // if a chance is used below.
        val timeStr = NotificationHelper.getRelativeDayLabel(exitGuideInfo.getStartTime())
        if (!TextUtils.equals(timeStr, "today")) { //数据并不一定是今天的数据
            exitGuideInfo.setStartTime(System.currentTimeMillis()) //刷新下开始时间
            for (item in lstItems) { //不是今日的开始弹窗，重置每个渠道累积个数
                item.setSort(0)
            }
        }
        var dailyReachTimes = false //是否是达到次数
        for (item in lstItems) {
            if (channelId == item.getId()) {  //渠道定位到
                // Example: with a cap of 3 and a count of 2, the count becomes 3, is saved, and
                // true is returned; the next call finds 3 not below 3 and records that the cap was
                // reached.
                if (isGivenChance) {
                    if (item.getSort() < item.getType()) {
                        item.setSort(item.getSort() + 1)
                        val value = JsonHelper.toJsonDefault(exitGuideInfo)
                        PreferenceHelper.setExitGuideLocalStrategy(BaseApp.getSharedBaseApp(), value)
                        TraceWeaver.o(105822)
                        return true
                    }
                    // The loop continues, so a later item with the same channel id and spare count
                    // can still grant the chance.
                    dailyReachTimes = true
                    continue
                }
                // The check-only path denies showing only when the count exactly equals the cap.
                val result = item.getSort() != item.getType()
                TraceWeaver.o(105822)
                return result
            }
        }
        TraceWeaver.o(105822)
        // Showing is allowed when no item matches the channel, and denied when a matching channel
        // had reached its cap.
        return !dailyReachTimes
    }

    /**
     * Requests the first page of 10 cards for the stored page id and passes the result to
     * PageCardCallback.
     */
    private fun requestDataByPageId() {
        TraceWeaver.i(105744)
        val pageId = PreferenceHelper.getExitGuidePageId(BaseApp.getSharedBaseApp())
        Logger.d("exitguidedialog", "ExitGuideDialogManager requestDataByPageId() pageId $pageId")
        val paramsBuilder = UrlParams.Builder()
            .putString("pageId", pageId)
            .putString("pageNo", "0")
            .putString("size", "10")
            .putString("token", AccountHelper2.getToken())
            .putString("refresh", "1")
        NetworkClientUtil.getRequestWithHeaders(
            PlayApiUrls.GameListApi.quitGuideUrl(),
            paramsBuilder.build(),
            Response::class.java,
            PageCardCallback()
        )
        TraceWeaver.o(105744)
    }

    /**
     * Queries the module scene and passes the result to ModuleSceneCallback, which stores the page
     * id later used by requestDataByPageId.
     */
    private fun requestDataFromModuleScene() {
        TraceWeaver.i(105740)
        Logger.d("exitguidedialog", "ExitGuideDialogManager requestDataFromModuleScene() ")
        val paramsBuilder = UrlParams.Builder()
        paramsBuilder.putString("sceneId", "4")
        paramsBuilder.putString("token", AccountHelper2.getToken())
        NetworkClientUtil.getRequestWithHeaders(
            PlayApiUrls.GameSceneApi.sceneQueryUrl(),
            paramsBuilder.build(),
            Response::class.java,
            ModuleSceneCallback()
        )
        TraceWeaver.o(105740)
    }

    /**
     * Handles the module-scene response, using only the first module item and its first page.
     */
    class ModuleSceneCallback : ResponseCallback<Response<*>>() {
        private fun preloadCards() {
            TraceWeaver.i(105674)
            preloadImages()
            TraceWeaver.o(105674)
        }

        override fun onSuccess(response: Response<*>?) {
            TraceWeaver.i(105649)
            if (response != null) {
                val data = response.getData()
                if (data is ModuleRsp) {
                    // A response whose data is not a ModuleRsp, or that has no module items,
                    // updates no state.
                    if (data.moduleItemRspList != null && data.moduleItemRspList.size > 0) {
                        val moduleItemRsps: List<ModuleItemRsp> = data.moduleItemRspList
                        val pageRsps: List<ModulePageRsp?>? = moduleItemRsps[0].getModulePageRsps()
                        strategyId = moduleItemRsps[0].getId() ?: 0
                        // The module id, title, page id and experiment item id are persisted so
                        // that a later page-id request can restore them.
                        PreferenceHelper.setExitGuideModuleId(BaseApp.getSharedBaseApp(), strategyId)
                        if (pageRsps != null && pageRsps.size > 0) {
                            val page = pageRsps[0]
                            title = page!!.getName() ?: ""
                            PreferenceHelper.setExitGuideTitle(BaseApp.getSharedBaseApp(), title)
                            val pageId =
                                if (page.getPageId() == null) "" else page.getPageId().toString()
                            PreferenceHelper.setExitGuidePageId(BaseApp.getSharedBaseApp(), pageId)
                            val pageCards = page.getBaseCardDto()
                            expItemId = page.getExpItemId() ?: ""
                            PreferenceHelper.setExitGuidePageExpItemId(BaseApp.getSharedBaseApp(), expItemId)
                            // Cards, trace id and the ad handling are updated only when the page
                            // carries cards; the icon preload runs through
                            // ThreadUtils.executeWork.
                            if (pageCards?.cardDtos != null && pageCards.cardDtos.size > 0) {
                                cardList = pageCards.cardDtos
                                ThreadUtils.executeWork { preloadCards() }
                                traceId = responseExtra.value
                                ExitGuideDialogManager.handleAdCard(true)
                            }
                        }
                    }
                }
            }
            // Any code other than SUCCESS or NO_CONTENT, including a null response, triggers ad
            // handling with isSuccess false.
            if (!(response?.getCode() == ResponseCode.SUCCESS.getCode() || response?.getCode() == ResponseCode.NO_CONTENT.getCode())){
                ExitGuideDialogManager.handleAdCard(false)
            }
            TraceWeaver.o(105649)
        }

        override fun onFailure(rsp: ResponseError) {
            TraceWeaver.i(105668)
            ExitGuideDialogManager.handleAdCard(false)
            Logger.e(
                "exitguidedialog",
                "ExitGuideDialogManager requestDataFromModuleScene() onFailure() " + rsp.message
            )
            TraceWeaver.o(105668)
        }
    }

    /**
     * Handles the page-id response, which this path reads only for its cards.
     */
    class PageCardCallback : ResponseCallback<Response<*>>() {
        private fun refreshCards() {
            TraceWeaver.i(105716)
            preloadImages()
            ExitGuideDialogManager.handleAdCard(true)
            TraceWeaver.o(105716)
        }

        override fun onSuccess(response: Response<*>?) {
            TraceWeaver.i(105704)
            if (response != null && null != response.getData()) {
                val data = response.getData()
                val pageCards = (data as PageDto<BaseCardDto>).getCardDtos()
                if (null != pageCards && pageCards.size > 0) {
                    cardList = pageCards
                    traceId = responseExtra.value
                    // Title, module id and experiment item id are restored from the values the
                    // module-scene callback saved.
                    strategyId = PreferenceHelper.getExitGuideModuleId(BaseApp.getSharedBaseApp())
                    title = PreferenceHelper.getExitGuideTitle(BaseApp.getSharedBaseApp())
                    expItemId = PreferenceHelper.getExitGuidePageExpItemId(BaseApp.getSharedBaseApp())
                    // Here handleAdCard(true) runs through ThreadUtils.executeWork after the icon
                    // preload, not directly in the callback.
                    ThreadUtils.executeWork { refreshCards() }
                }
            }
            // The same code check as in ModuleSceneCallback reports a non-success response to ad
            // handling.
            if(!(response?.getCode() == ResponseCode.SUCCESS.getCode() || response?.getCode() == ResponseCode.NO_CONTENT.getCode())){
                ExitGuideDialogManager.handleAdCard(false)
            }
            TraceWeaver.o(105704)
        }

        override fun onFailure(rsp: ResponseError) {
            TraceWeaver.i(105710)
            ExitGuideDialogManager.handleAdCard(false)
            Logger.e(
                "exitguidedialog",
                "ExitGuideDialogManager requestDataByPageId() onFailure() " + rsp.message
            )
            TraceWeaver.o(105710)
        }
    }

    /**
     * Preloads icons only for the first card in the list; an empty list preloads nothing.
     */
    fun preloadImages() {
        TraceWeaver.i(105753)
        if (cardList.isEmpty()) {
            Failure()
        } else {
            val data: BaseCardDto = cardList[0]
            Success(
                when (data.getCode()) {
                    1024 -> {
                        (data as? GameCardDto)?.games?.forEach { gameDto: GameDto ->
                            ColorImageLoader.preloadImageNoCache(BaseApp.getSharedBaseApp(), gameDto.getIconUrl(), null)
                        }
                    }
                    1040 -> {
                        (data as? BasicsCardDto)?.gameDtos?.forEach {
                            ColorImageLoader.preloadImageNoCache(BaseApp.getSharedBaseApp(), it.iconUrl, null)
                        }
                    }
                    else -> {}
                }
            )
        }
        TraceWeaver.o(105753)
    }

    /**
     * Drives ad reporting for the first card, but only when that card has code 1024 and the
     * check-only shouldShow allows showing.
     */
    fun handleAdCard(isSuccess: Boolean) {
        TraceWeaver.i(105846)
        if (shouldShow(false) && cardList.isNotEmpty() && 1024 == cardList[0].getCode()) {
            val gameCardDto = cardList[0] as GameCardDto?
            gameCardDto?.let {
                val adReporter = ExitGuideAdReporter.getInstance()
                val intervalMinute = gameCardDto.adCommonDataDto?.refreshTime
                val minute = intervalMinute ?: 0
                // A refresh time of 5 minutes gives 300,000 ms, which becomes both the stored
                // interval and the countdown; zero or a missing value skips the countdown.
                if (minute > 0) {
                    adReporter.setLastRequestTime(System.currentTimeMillis())
                    val intervalMillis = minute * 60 * 1000L
                    adReporter.setIntervalMillis(intervalMillis)
                    adReporter.startCountdown(intervalMillis)
                }
                // Bidding reports are sent only for a successful card load: first the loss report
                // when loss data exists, then the success report with the card's games.
                if (isSuccess) {
                    val biddingLossDto: BiddingLossDto? =
                        gameCardDto.adCommonDataDto?.biddingLossDto
                    if (biddingLossDto != null) {
                        val reportUrlList = biddingLossDto.getReportUrlList()
                        val lossFlag: Int = biddingLossDto.getLossFlag()
                        adReporter.reportBiddingFailure(
                            reportUrlList,
                            lossFlag
                        )
                    }
                    adReporter.reportBiddingSuccess(gameCardDto.getGames())
                }
            }
        }
        TraceWeaver.o(105846)
    }

}
