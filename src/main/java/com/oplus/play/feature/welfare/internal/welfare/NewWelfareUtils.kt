/*
 * Fetches welfare task cards from the server and rewrites the card lists held by a
 * CardListController, and drives the game coin entry of the welfare tab. On the card side,
 * refreshTaskCard and refreshMultiTaskCard pick card ids, fetch each card through
 * suspendQueryWelfareCard on CoroutineUtils.ioScope, convert it with splitMultiTaskConvertData
 * (wrapped in a new CardDto), and hand a rebuilt list to the adapter on the main thread.
 * refreshSingleTask makes no request and only patches task status in cards already shown. On the
 * coin side, handleClickAndOpenGameCoinH5 converts light coins and then queries the result, and
 * updateGameCoin posts the balance and expiry tips as an event. welfareTaskId and launchTime live
 * in this singleton and are shared by every caller.
 */
package com.oplus.play.feature.welfare.internal.welfare

import android.annotation.SuppressLint
import android.content.Context

import app.account.UserSession
import app.account.AccountHelper2
import app.account.LoginHelper

import card.list.CardListController

import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointReq
import com.heytap.instant.game.web.proto.userGrowth.QueryUserCurrencyStatusReq
import com.heytap.instant.game.web.proto.userGrowth.UserAssetSwitchReq
import com.heytap.instant.game.web.proto.userTask.UserTaskDto
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.model.data.CardDto2
import com.nearme.play.model.data.TaskItemDto
import com.nearme.play.model.data.UserTaskDto2
import com.oplus.play.core.util.CoroutineUtils
import com.oplus.play.feature.welfare.api.WelfareTrackUtils
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareConvertStatus
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import app.net.response.ResponseError
import app.welfare.dialog.CoinsOfflineNoticeDialog
import app.welfare2.WelfareRewardData
import net.ralrero.UrlParams
import sl.ApiUrls
import web.launch.WebIntents
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil


import kotlin.coroutines.resume

import android.app.Application
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.EventSender
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareGameCoinData
import id.StringResIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import logging.Logger


import res.WelfareStrings




/**
 * A Kotlin object, so welfareTaskId and launchTime are single process-wide values that every
 * caller reads and writes.
 */
object NewWelfareUtils {

    /**
     * Starts at 0 and stays 0 until setWelfareTaskId receives a non-negative id.
     */
    private var welfareTaskId: Long = 0

    /**
     * Fire-and-forget: it returns as soon as the coroutine is launched. Cards are fetched one at a
     * time, and the adapter gets one updateDataList call per card that came back, not one for the
     * whole batch.
     */
    fun refreshTaskCard(cardPresenter: CardListController?) {
        // A map keyed by page id; its values are the card ids to refresh on that page.
        val cardPageIds = WelfareTrackUtils.getPageCardIds()
        if (cardPageIds.isNullOrEmpty()) {
            return
        }

        val presenterCards = cardPresenter?.getCardList()
        // An empty or missing card list makes the presenter show its error state before anything
        // is queried.
        if (presenterCards.isNullOrEmpty()) {
            cardPresenter?.showError(null)
            return
        }
        // The page id is taken only from the first card, so every card to refresh is looked up
        // under that one page.
        val card = cardPresenter?.getCardList()?.get(0) ?: return
        val pageId = card.getPageId()
        val cardIds = cardPageIds[pageId]
        if (cardIds.isNullOrEmpty()) {
            return
        }
        // Each pass reads getCardList() again, so it starts from the presenter's current list and
        // not from the list the previous pass built.
        CoroutineUtils.ioScope.launch {
            for (cardId in cardIds) {
                // A failed request resolves to null, so that card is skipped and the loop moves on
                // to the next id.
                val res = suspendQueryWelfareCard(pageId, cardId)
                val taskCard = res?.data as? WelfareTaskCardDto ?: continue
                // If the presenter is null, the whole coroutine stops here, not just this card.
                val listCopy = cardPresenter?.getCardList() ?: return@launch
                val newList = ArrayList<CardDto>()
                for (cardDto in listCopy) {
                    // A card is replaced only when both page id and card id match. Other entries
                    // keep their object and position, so the new list has the same length as the
                    // old one.
                    if (cardDto.getPageId() == taskCard.getPageId() &&
                        cardDto.getCardId() == taskCard.getCardId()
                    ) {
                        // The old card's srcCardPos becomes the new card's cardPos, so the rebuilt
                        // card keeps its source position.
                        newList.add(convertMultiTaskCard(taskCard, BaseApp.getInstance(), cardDto.getSrcCardPos()))
                        continue
                    }
                    newList.add(cardDto)
                }
                // Adapter updates must happen on the main thread; the fetch and the list building
                // stay on IO.
                withContext(Dispatchers.Main) {
                    cardPresenter?.getAdapter()?.updateDataList(newList)
                }
            }
        }
    }

    /**
     * 单个任务卡数据结构转换 WelfareTaskCardDto -> CardResource
     */
    fun splitSingleTaskConvertData(
        welfareTaskCardDto: WelfareTaskCardDto,
        pos: Int,
        srcPos: Int = 0,
        srcCardPos: Int = 0
    ): CardDto2 {
        // Holds at most one task, the one at index pos. For example, with 3 task items and pos =
        // 1, maxCount is 3, minCount is 1 and items holds only item 1. When pos is at or past the
        // end, items is never set and only the header fields are filled.
        val everydayTaskCardDto = CardDto2()
        // Registers the card and page ids with WelfareTrackUtils every time a card is converted.
        WelfareTrackUtils.recordTaskCard(
            welfareTaskCardDto.getCardId(),
            welfareTaskCardDto.getPageId()
        )
        everydayTaskCardDto.title = welfareTaskCardDto.getTitle()
        everydayTaskCardDto.subTitle = welfareTaskCardDto.getSubTitle()
        everydayTaskCardDto.setActionParam(welfareTaskCardDto.getActionParam())
        // A null card id becomes 0.
        everydayTaskCardDto.setCardId(welfareTaskCardDto.getCardId() ?: 0L)
        everydayTaskCardDto.setPageIndex(srcPos)
        everydayTaskCardDto.setSvrCardCode(welfareTaskCardDto.getCode().toInt())
        everydayTaskCardDto.setCardPos(srcCardPos)
        everydayTaskCardDto.setPageId(welfareTaskCardDto.getPageId().toLong())
        // Server fields go into general-purpose slots: pendingTaskNum to weight, taskCardType to
        // rank, resourceExpand to level and resourceExpandDesc to imageUrl. refreshMultiTaskCard
        // later finds cards by this rank, and copyEverydayTaskCard copies rank and level back into
        // each task's score and sortOrder.
        everydayTaskCardDto.setWeight(welfareTaskCardDto.pendingTaskNum)
        everydayTaskCardDto.setRank(welfareTaskCardDto.taskCardType)
        everydayTaskCardDto.setLevel(welfareTaskCardDto.resourceExpand.toInt())
        everydayTaskCardDto.setImageUrl(welfareTaskCardDto.resourceExpandDesc)
        // Login state is captured at conversion time. A card built while logged out stays disabled
        // until it is converted again.
        everydayTaskCardDto.setEnabled(LoginHelper.isUserLoggedIn())
        val everydayTaskItemDtos = welfareTaskCardDto.getTaskItemDtos()
        val everydayUserTaskItemList = ArrayList<TaskItemDto>()
        val size = everydayTaskItemDtos.size
        everydayTaskCardDto.setMaxCount(everydayTaskItemDtos.size)
        // minCount records which item index this card shows, and maxCount records how many items
        // the server sent.
        everydayTaskCardDto.setMinCount(pos)
        val taskIdIds = ArrayList<Long>()
        if (size > 0 && pos < size) {
            val taskItemDTO: TaskItemDTO = everydayTaskItemDtos.get(pos)
            val everydayTaskItemDto = TaskItemDto()
            everydayTaskItemDto.setOrder(taskItemDTO.getOrder())
            everydayTaskItemDto.setProgress(taskItemDTO.progress)
            everydayTaskItemDto.setAwardAmount(taskItemDTO.awardAmount)
            everydayTaskItemDto.setMeasureUnit(taskItemDTO.measureUnit)
            everydayTaskItemDto.setGrowthAwardAmount(taskItemDTO.growthAwardAmount)
            everydayTaskItemDto.setCurrentProgress(taskItemDTO.currentProgress)
            everydayTaskItemDto.setTotalProgress(taskItemDTO.totalProgress)
            everydayTaskItemDto.setKeBiCount(taskItemDTO.keBiCount)
            everydayTaskItemDto.setKeBiDiscount(taskItemDTO.keBiDiscount)
            everydayTaskItemDto.setKeBiVoucherAmount(taskItemDTO.keBiVoucherAmount)
            everydayTaskItemDto.setKeBiVoucherConfigId(taskItemDTO.keBiVoucherConfigId)
            everydayTaskItemDto.setKeBiVoucherName(taskItemDTO.keBiVoucherName)
            everydayTaskItemDto.setKeBiVoucherType(taskItemDTO.keBiVoucherType)
            everydayTaskItemDto.setRewardType(taskItemDTO.getRewardType())
            val taskDto = UserTaskDto2()
            // The task id is copied only when it is non-null; otherwise UserTaskDto2 keeps its own
            // default.
            if (taskItemDTO.getUserTaskDto().getTaskId() != null) {
                taskDto.setTaskId(taskItemDTO.getUserTaskDto().getTaskId())
                taskIdIds.add(taskItemDTO.getUserTaskDto().getTaskId())
            }
            taskDto.setBizType(taskItemDTO.getUserTaskDto().getBizType())
            taskDto.setTitle(taskItemDTO.getUserTaskDto().getTitle())
            taskDto.setDesc(taskItemDTO.getUserTaskDto().getDesc())
            taskDto.setJump(taskItemDTO.getUserTaskDto().getJump())
            taskDto.setIcon(taskItemDTO.getUserTaskDto().getIcon())
            taskDto.setImg(taskItemDTO.getUserTaskDto().getImg())
            taskDto.setAwardDesc(taskItemDTO.getUserTaskDto().getAwardDesc())
            taskDto.setExtAwardDesc(taskItemDTO.getUserTaskDto().getExtAwardDesc())
            taskDto.setStatus(taskItemDTO.getUserTaskDto().getStatus())
            taskDto.setBindId(taskItemDTO.getUserTaskDto().getBindId())
            // targetBindId gets the same bindId value as bindId.
            taskDto.setTargetBindId(taskItemDTO.getUserTaskDto().getBindId())
            taskDto.setAmount(taskItemDTO.getUserTaskDto().getAmount())
            // Card-level context is repeated on the task: card id, page index (srcPos), server
            // code, card position (srcCardPos), page id (0 if null), taskCardType as score and
            // resourceExpand as sortOrder.
            taskDto.setCardId(welfareTaskCardDto.getCardId().toLong())
            taskDto.setPageIndex(srcPos)
            taskDto.setSvrCardCode(welfareTaskCardDto.getCode().toInt())
            taskDto.setCardPos(srcCardPos)
            taskDto.setPageId(welfareTaskCardDto.getPageId() ?: 0L)
            taskDto.setScore(welfareTaskCardDto.taskCardType)
            taskDto.setSortOrder(welfareTaskCardDto.resourceExpand.toInt())
            // The task's type is stored in extraDesc as-is, null included. The multi-task variant
            // replaces null with an empty string.
            taskDto.setExtraDesc(taskItemDTO.getUserTaskDto().getType())

            everydayTaskItemDto.setUserTaskDto(taskDto)
            everydayUserTaskItemList.add(everydayTaskItemDto)
            everydayTaskCardDto.setItems(everydayUserTaskItemList)
        }
        return everydayTaskCardDto
    }

    // 多任务卡片数据结构转换 WelfareTaskCardDto -> CardResource
    fun splitMultiTaskConvertData(
        welfareTaskCardDto: WelfareTaskCardDto,
        pos: Int,
        srcPos: Int
    ): CardDto2 {
        // Converts every task item in server order into one CardDto2. Unlike the single-task
        // variant, pos becomes the page index and srcPos the card position, and minCount is left
        // unset. An empty task list returns a card whose items were never set.
        val everydayTaskCardDto = CardDto2()
        WelfareTrackUtils.recordTaskCard(
            welfareTaskCardDto.getCardId(),
            welfareTaskCardDto.getPageId()
        )
        everydayTaskCardDto.title = welfareTaskCardDto.getTitle()
        everydayTaskCardDto.subTitle = welfareTaskCardDto.getSubTitle()
        everydayTaskCardDto.setActionParam(welfareTaskCardDto.getActionParam())
        everydayTaskCardDto.setCardId(welfareTaskCardDto.getCardId() ?: 0L)
        everydayTaskCardDto.setPageIndex(pos)
        everydayTaskCardDto.setSvrCardCode(welfareTaskCardDto.getCode().toInt())
        everydayTaskCardDto.setCardPos(srcPos)
        everydayTaskCardDto.setPageId(welfareTaskCardDto.getPageId().toLong())
        everydayTaskCardDto.setWeight(welfareTaskCardDto.pendingTaskNum)
        everydayTaskCardDto.setRank(welfareTaskCardDto.taskCardType)
        everydayTaskCardDto.setLevel(welfareTaskCardDto.resourceExpand.toInt())
        everydayTaskCardDto.setImageUrl(welfareTaskCardDto.resourceExpandDesc)
        everydayTaskCardDto.setEnabled(LoginHelper.isUserLoggedIn())
        val everydayTaskItemDtos = welfareTaskCardDto.getTaskItemDtos()
        val everydayUserTaskItemList = ArrayList<TaskItemDto>()
        everydayTaskCardDto.setMaxCount(everydayTaskItemDtos.size)
        // setItems is called on every pass with the same growing list, so the finished card holds
        // all items in order.
        for (i in everydayTaskItemDtos) {
            val taskItemDTO = i
            val everydayTaskItemDto = TaskItemDto()
            everydayTaskItemDto.setOrder(taskItemDTO.getOrder())
            everydayTaskItemDto.setProgress(taskItemDTO.progress)
            everydayTaskItemDto.setAwardAmount(taskItemDTO.awardAmount)
            everydayTaskItemDto.setMeasureUnit(taskItemDTO.measureUnit)
            everydayTaskItemDto.setGrowthAwardAmount(taskItemDTO.growthAwardAmount)
            everydayTaskItemDto.setCurrentProgress(taskItemDTO.currentProgress)
            everydayTaskItemDto.setTotalProgress(taskItemDTO.totalProgress)
            everydayTaskItemDto.setKeBiCount(taskItemDTO.keBiCount)
            everydayTaskItemDto.setKeBiDiscount(taskItemDTO.keBiDiscount)
            everydayTaskItemDto.setKeBiVoucherAmount(taskItemDTO.keBiVoucherAmount)
            everydayTaskItemDto.setKeBiVoucherConfigId(taskItemDTO.keBiVoucherConfigId)
            everydayTaskItemDto.setKeBiVoucherName(taskItemDTO.keBiVoucherName)
            everydayTaskItemDto.setKeBiVoucherType(taskItemDTO.keBiVoucherType)
            everydayTaskItemDto.setRewardType(taskItemDTO.getRewardType())
            Logger.d("NewWelfareUtils", "splitMultiTaskConvertData taskItemDTO $everydayTaskItemDto")
            val taskDto = UserTaskDto2()
            // The task id is copied unconditionally here, null included, unlike the null check in
            // splitSingleTaskConvertData.
            taskDto.setTaskId(taskItemDTO.getUserTaskDto().getTaskId())
            taskDto.setBizType(taskItemDTO.getUserTaskDto().getBizType())
            taskDto.setTitle(taskItemDTO.getUserTaskDto().getTitle())
            taskDto.setDesc(taskItemDTO.getUserTaskDto().getDesc())
            taskDto.setJump(taskItemDTO.getUserTaskDto().getJump())
            taskDto.setIcon(taskItemDTO.getUserTaskDto().getIcon())
            taskDto.setImg(taskItemDTO.getUserTaskDto().getImg())
            taskDto.setAwardDesc(taskItemDTO.getUserTaskDto().getAwardDesc())
            taskDto.setExtAwardDesc(taskItemDTO.getUserTaskDto().getExtAwardDesc())
            taskDto.setStatus(taskItemDTO.getUserTaskDto().getStatus())
            taskDto.setBindId(taskItemDTO.getUserTaskDto().getBindId())
            taskDto.setTargetBindId(taskItemDTO.getUserTaskDto().getBindId())
            taskDto.setAmount(taskItemDTO.getUserTaskDto().getAmount())
            taskDto.setCardId(welfareTaskCardDto.getCardId().toLong())
            taskDto.setPageIndex(pos)
            taskDto.setSvrCardCode(welfareTaskCardDto.getCode().toInt())
            taskDto.setCardPos(srcPos)
            taskDto.setPageId(welfareTaskCardDto.getPageId() ?: 0L)
            taskDto.setScore(welfareTaskCardDto.taskCardType)
            taskDto.setSortOrder(welfareTaskCardDto.resourceExpand.toInt())
            // A null task type becomes an empty string.
            taskDto.setExtraDesc(taskItemDTO.getUserTaskDto().getType() ?: "")
            Logger.d("NewWelfareUtils", "splitMultiTaskConvertData userTaskDto $taskDto")
            everydayTaskItemDto.setUserTaskDto(taskDto)
            everydayUserTaskItemList.add(everydayTaskItemDto)
            everydayTaskCardDto.setItems(everydayUserTaskItemList)
            Logger.d("NewWelfareUtils", "splitMultiTaskConvertData EverydayTaskCardDto $everydayTaskCardDto")
        }
        return everydayTaskCardDto
    }

    /**
     * Builds a whole card, header included, around one CardDto2 produced by
     * splitMultiTaskConvertData with page index 0. It is used by refreshTaskCard, while
     * refreshMultiTaskCard keeps the existing header and swaps only the resource.
     */
    @SuppressLint("StringFormatMatches")
    private fun convertMultiTaskCard(
        welfareTaskCardDto: WelfareTaskCardDto,
        context: Context,
        cardPos: Int
    ): CardDto {
        val cardDto = CardDto()
        cardDto.setPageId(welfareTaskCardDto.getPageId())
        cardDto.setCardId(welfareTaskCardDto.getCardId())
        cardDto.headerMainTitle = welfareTaskCardDto.getTitle()
        // The local card code is fixed at 62 whatever the server sends; the server's code goes to
        // svrCode instead, with null becoming 0.
        cardDto.setCode(62)
        cardDto.setSvrCode(welfareTaskCardDto.getCode() ?: 0)
        cardDto.setWelfareId(welfareTaskCardDto.getWelfareId() ?: 0L)
        cardDto.setLogin(LoginHelper.isUserLoggedIn())
        // totalTime is overwritten for each item with positive progress, so the last such item
        // wins. Progress is divided by 60 with integer division; for example, 150 gives 2.
        var totalTime = 0
        var maxAward = 0
        for (item in welfareTaskCardDto.getTaskItemDtos()) {
            val taskItem: UserTaskDto = item.getUserTaskDto()
            if (item.currentProgress > 0) {
                totalTime = item.currentProgress / 60
            }
            // 状态 3 的任务计入奖励
            if (taskItem.status == 3) {
                maxAward += taskItem.amount
            }
        }
        // The subtitle is the string resource formatted with totalTime first and maxAward second.
        cardDto.setHeaderSubTitle(
            context.resources.getString(
                WelfareStrings.instant_h5_task_card_sub,
                totalTime,
                maxAward
            )
        )
        val resourceDtoList = ArrayList<ResourceDto>()
        Logger.d("NewWelfareUtils", "convertMultiTasksData")

        // cardPos is the position of the card being replaced, which refreshTaskCard passes in as
        // that card's srcCardPos.
        val everydayTaskCardDto = splitMultiTaskConvertData(welfareTaskCardDto, 0, cardPos)

        resourceDtoList.add(everydayTaskCardDto)
        cardDto.setResourceDtoList(resourceDtoList)
        return cardDto
    }

    /**
     * Turns the callback request into a suspend call. It resumes once, with the response on
     * success or with null when responseCallback reports a failure.
     */
    private suspend fun suspendQueryWelfareCard(
        pageId: Long,
        cardId: Long
    ): Response<*>? = suspendCancellableCoroutine { continuation ->
        queryWelfareCard(pageId, cardId) { response ->
            continuation.resume(response)
        }
    }

    /**
     * Sends a GET with page id, card id, the current account token and a 0/1 desktop flag. The
     * callback gets the raw Response, whose data the callers cast to WelfareTaskCardDto.
     */
    private fun queryWelfareCard(
        pageId: Long,
        cardId: Long,
        callback: (Response<*>?) -> Unit
    ) {
        // The flag is 1 when AppBusinessProxy reports itself available, and 0 otherwise.
        val addedDesktop = if (AppBusinessProxy.INSTANCE.isAvailable()) 1 else 0
        val req = UrlParams.Builder()
            .putLong("pageId", pageId)
            .putLong("cardId", cardId)
            .putString("token", AccountHelper2.getToken())
            .putInt("addedDesktop", addedDesktop)
        NetworkClientUtil.getRequestWithHeaders(
            ApiUrls.TaskUrls.getTaskCardUrl(),
            req.build(),
            Response::class.java,
            responseCallback<Response<*>> { response ->
                callback(response)
            }
        )
    }

    /**
     * A request callback that hands the response on, or null when the request fails.
     */
    private fun <T> responseCallback(onResponse: (T?) -> Unit): ResponseCallback<T> =
        object : ResponseCallback<T>() {
            override fun onSuccess(response: T) {
                onResponse(response)
            }

            // Failure reaches callers only as a null response, so each caller handles it the same
            // way as missing data.
            override fun onFailure(error: ResponseError?) {
                Logger.d("NewWelfareUtils", "request failed: ${error?.message}")
                onResponse(null)
            }
        }

    // 单个任务卡片刷新
    suspend fun refreshSingleTask(
        cardPresenter: CardListController?,
        taskInfo: WelfareRewardData?
    ) {
        // Makes no request: it rebuilds the adapter's current list and changes only the card whose
        // first task matches taskInfo.taskId. Emptiness is checked on the presenter's card list,
        // but the cards walked are the adapter's data list.
        val dataList = ArrayList<CardDto>()
        val presenterCards = cardPresenter?.getCardList()
        if (presenterCards.isNullOrEmpty()) {
            cardPresenter?.showError(null)
            return
        }
        val allDataList =
            cardPresenter?.getAdapter()?.getDataList() ?: return
        for (item in allDataList.withIndex()) {
            val cardItem = item.value
            val resourceDtoList = cardItem.resourceDtoList
            // Only the first resource of each card is inspected. Cards whose first resource is not
            // a CardDto2 are passed through unchanged.
            val first = resourceDtoList[0] as? CardDto2
            if (first == null) {
                dataList.add(cardItem)
                continue
            }
            val taskItem = first.getItems()?.get(0)
            if (taskItem == null) {
                dataList.add(cardItem)
                continue
            }
            val userTaskDto = taskItem.getUserTaskDto()
            // When taskInfo is null, the target id is null, so a card whose first task has a null
            // id also matches and gets status 0.
            if (userTaskDto?.getTaskId() != taskInfo?.taskId) {
                // 判断是否是目标任务，否则不进行更新
                dataList.add(cardItem)
                continue
            }
            val resourceDtoList1 = ArrayList<ResourceDto>()
            // The new state is applied to every task item in that resource, not only the first. A
            // null state becomes 0.
            resourceDtoList1.add(copyEverydayTaskCard(first, taskInfo?.state ?: 0))
            val cardDto = CardDto()
            // A fresh CardDto is filled from the old one, so the adapter gets a new object and the
            // old card is left as it was.
            dataList.add(copyCardDto(cardDto, cardItem, resourceDtoList1))
        }

        withContext(Dispatchers.Main) {
            cardPresenter?.getAdapter()?.updateDataList(dataList)
        }
    }

    /**
     * Copies every listed field from cardDto into copyTo but uses the supplied resource list
     * instead of the old one, and returns copyTo itself. The content id is narrowed with toInt on
     * the way.
     */
    private fun copyCardDto(
        copyTo: CardDto,
        cardDto: CardDto,
        resourceDtoList: List<ResourceDto>
    ): CardDto {
        copyTo.setCode(cardDto.getCode())
        copyTo.setSvrCode(cardDto.getSvrCode())
        copyTo.setSrcCardPos(cardDto.getSrcCardPos())
        copyTo.setBgImgUrl(cardDto.getBgImgUrl())
        copyTo.setHeaderMainTitle(cardDto.getHeaderMainTitle())
        copyTo.setHeaderSubTitle(cardDto.getHeaderSubTitle())
        copyTo.setHeaderLeftIcon(cardDto.getHeaderLeftIcon())
        copyTo.setHeaderRightIcon(cardDto.getHeaderRightIcon())
        copyTo.setHeaderAction(cardDto.getHeaderAction())
        copyTo.setResourceDtoList(resourceDtoList)
        copyTo.setExt(cardDto.getExt())
        copyTo.setCurPage(cardDto.getCurPage())
        copyTo.setPageId(cardDto.getPageId())
        copyTo.setExperimentId(cardDto.getExperimentId())
        copyTo.setCardId(cardDto.getCardId())
        copyTo.setOdsId(cardDto.getOdsId())
        copyTo.setTraceId(cardDto.getTraceId())
        copyTo.setPosInMultCard(cardDto.getPosInMultCard())
        copyTo.setLastInMultCard(cardDto.isLastInMultCard)
        copyTo.setMultCardtotalCount(cardDto.multCardtotalCount)
        copyTo.setNeedPressedAnimation(cardDto.isNeedPressedAnimation)
        copyTo.setContentId(cardDto.getContentId().toInt())
        copyTo.setResourceExpandDesc(cardDto.getResourceExpandDesc())
        copyTo.setResourceExpand(cardDto.getResourceExpand())
        copyTo.setShowCount(cardDto.getShowCount())
        copyTo.setChanged(cardDto.isChanged)
        copyTo.setSplitCard(cardDto.getSplitCard())
        copyTo.setLogin(cardDto.getLogin())
        copyTo.objectCardNameMappingType = cardDto.getObjectCardNameMappingType()
        return copyTo
    }

    /**
     * Rebuilds a CardDto2 and each of its items, forcing every task's status to taskStatus, or 0
     * when it is null. refreshSingleTask always passes a non-null value.
     */
    private fun copyEverydayTaskCard(
        cardResource: CardDto2,
        taskStatus: Int?
    ): CardDto2 {
        val copyCardResource = CardDto2()
        copyCardResource.title = cardResource.title
        copyCardResource.subTitle = cardResource.subTitle
        copyCardResource.setActionParam(cardResource.getActionParam())
        copyCardResource.setCardId(cardResource.getCardId())
        copyCardResource.setPageIndex(cardResource.getPageIndex())
        copyCardResource.setSvrCardCode(cardResource.getSvrCardCode())
        copyCardResource.setCardPos(cardResource.getCardPos())
        copyCardResource.setPageId(cardResource.getPageId())
        copyCardResource.setWeight(cardResource.getWeight())
        copyCardResource.setRank(cardResource.getRank())
        copyCardResource.setLevel(cardResource.getLevel())
        copyCardResource.setImageUrl(cardResource.getImageUrl())
        copyCardResource.setEnabled(cardResource.isEnabled())
        val taskItemList = cardResource.getItems()
        val targetTaskItemList = arrayListOf<TaskItemDto>()
        copyCardResource.setMaxCount(cardResource.getMaxCount())
        copyCardResource.setMinCount(cardResource.getMinCount())
        for (item in taskItemList) {
            val copyTaskItem = TaskItemDto()
            copyTaskItem.setOrder(item.getOrder())
            copyTaskItem.setProgress(item.getProgress())
            copyTaskItem.setAwardAmount(item.getAwardAmount())
            copyTaskItem.setMeasureUnit(item.getMeasureUnit())
            copyTaskItem.setGrowthAwardAmount(item.getGrowthAwardAmount())
            copyTaskItem.setCurrentProgress(item.getCurrentProgress())
            copyTaskItem.setTotalProgress(item.getTotalProgress())
            copyTaskItem.setKeBiCount(item.getKeBiCount())
            copyTaskItem.setKeBiDiscount(item.getKeBiDiscount())
            copyTaskItem.setKeBiVoucherAmount(item.getKeBiVoucherAmount())
            copyTaskItem.setKeBiVoucherConfigId(item.getKeBiVoucherConfigId())
            copyTaskItem.setKeBiVoucherName(item.getKeBiVoucherName())
            copyTaskItem.setKeBiVoucherType(item.getKeBiVoucherType())
            copyTaskItem.setRewardType(item.getRewardType())
            val everydayUserTask = UserTaskDto2()
            // The task id is set only when present, leaving UserTaskDto2's default otherwise.
            item.getUserTaskDto().getTaskId()?.let { everydayUserTask.setTaskId(it) }
            everydayUserTask.setBizType(item.getUserTaskDto().getBizType())
            everydayUserTask.setTitle(item.getUserTaskDto().title)
            everydayUserTask.setDesc(item.getUserTaskDto().desc)
            everydayUserTask.setJump(item.getUserTaskDto().getJump())
            everydayUserTask.setIcon(item.getUserTaskDto().getIcon())
            everydayUserTask.setImg(item.getUserTaskDto().getImg())
            everydayUserTask.setAwardDesc(item.getUserTaskDto().getAwardDesc())
            everydayUserTask.setExtAwardDesc(item.getUserTaskDto().getExtAwardDesc())
            if (taskStatus != null) {
                everydayUserTask.setStatus(taskStatus)
            } else {
                everydayUserTask.setStatus(0)
            }
            everydayUserTask.setBindId(item.getUserTaskDto().getBindId())
            everydayUserTask.setTargetBindId(item.getUserTaskDto().getBindId())
            everydayUserTask.setAmount(item.getUserTaskDto().getAmount())
            // Card id, page id, score (from rank) and sortOrder (from level) come from the card.
            // Page index, server card code and card position come from each task's own copy.
            everydayUserTask.setCardId(cardResource.getCardId())
            everydayUserTask.setPageIndex(item.getUserTaskDto().getPageIndex())
            everydayUserTask.setSvrCardCode(item.getUserTaskDto().getSvrCardCode())
            everydayUserTask.setCardPos(item.getUserTaskDto().getCardPos())
            everydayUserTask.setPageId(cardResource.getPageId())
            everydayUserTask.setScore(cardResource.getRank())
            everydayUserTask.setSortOrder(cardResource.getLevel())
            copyTaskItem.setUserTaskDto(everydayUserTask)
            targetTaskItemList.add(copyTaskItem)
        }
        copyCardResource.setItems(targetTaskItemList)
        return copyCardResource
    }

    /**
     * Targets every card whose resources include a CardDto2 with rank equal to taskCardType; rank
     * holds the server taskCardType set by the split conversions. It fetches each one again and
     * swaps only the resource list, keeping the card's other fields through copyCardDto.
     */
    fun refreshMultiTaskCard(cardPresenter: CardListController, taskCardType: Int) {
        Logger.i("NewWelfareUtils", "refreshMultiTaskCard taskCardType $taskCardType")
        val presenterCards = cardPresenter.getCardList()
        if (presenterCards.isNullOrEmpty()) {
            return
        }
        var pageId = 0L
        val cardIdList = ArrayList<Long>()
        for (cardDto in cardPresenter.getCardList()) {
            // pageId is overwritten for every card, so the last card's page is the one all queries
            // use.
            pageId = cardDto.pageId
            val resourceDtoList = cardDto.resourceDtoList
            for (resourceDto in resourceDtoList) {
                val cardResource = resourceDto as? CardDto2
                // Resources that are not CardDto2, or that have no rank, are skipped.
                val cardType = cardResource?.getRank() ?: continue
                if (cardType == taskCardType) {
                    cardIdList.add(cardDto.cardId)
                    // Stopping at the first match adds each card id at most once.
                    break
                }
            }
        }
        Logger.d("NewWelfareUtils", "refreshMultiTaskCard pageId $pageId cardIds $cardIdList")
        // A page id of 0 counts as no page, and the refresh is skipped.
        if (pageId == 0L || cardIdList.isEmpty()) {
            return
        }
        CoroutineUtils.ioScope.launch {
            for (cardId in cardIdList) {
                val netData =
                    suspendQueryWelfareCard(pageId, cardId)
                val taskCard =
                    netData?.data as? WelfareTaskCardDto
                        ?: continue
                // 替换对应卡片的 CardResource
                val presenterCardList = cardPresenter.getCardList()
                val newCardList = ArrayList<CardDto>()
                for (cardDto in presenterCardList) {
                    if (cardDto.cardId == taskCard.getCardId() && cardDto.pageId == taskCard.getPageId()) {
                        val resourceDtoList = ArrayList<ResourceDto>()
                        // The new resource uses page index 0 and the replaced card's srcCardPos as
                        // its card position.
                        resourceDtoList.add(splitMultiTaskConvertData(taskCard, 0, cardDto.getSrcCardPos()))
                        newCardList.add(copyCardDto(CardDto(), cardDto, resourceDtoList))
                    } else {
                        newCardList.add(cardDto)
                    }
                }
                withContext(Dispatchers.Main) {
                    cardPresenter.getAdapter()?.updateDataList(newCardList)
                }
            }
        }
    }

    /**
     * POSTs the token-carrying request as the params tag and hands the reply to
     * CoinConvertStatusCallback, which receives the caller's callback.
     */
    private fun queryLightToGameCoinStatus(callback: (WelfareConvertStatus?) -> Unit) {
        val req = QueryUserCurrencyStatusReq()
        req.setToken(AccountHelper2.getToken())
        Logger.d("NewWelfareUtils", "queryLightToGameCoinStatus req = $req")
        NetworkClientUtil.postRequest(
            ApiUrls.GrowthUrls.getCurrencyStatusUrl(),
            UrlParams.Builder().setTag(req).build(),
            Response::class.java,
            CoinConvertStatusCallback(callback)
        )
    }

    /**
     * Resolves to true only when the call succeeds and its data is a Boolean true. A failure or
     * any other data type gives false.
     */
    private fun requestUserAssetSwitch(callback: (Boolean) -> Unit) {
        val req = UserAssetSwitchReq()
        req.setToken(AccountHelper2.getToken())
        Logger.d("NewWelfareUtils", "reqLightCoin req = $req")
        NetworkClientUtil.postRequest(
            ApiUrls.GrowthUrls.getLightToGameCoinUrl(),
            UrlParams.Builder().setTag(req).build(),
            Response::class.java,
            responseCallback<Response<*>> { response ->
                callback(response?.data as? Boolean ?: false)
            }
        )
    }

    /**
     * type is sent as the virtual point type; suspendRequestGameCoin passes 4.
     */
    private fun requestVirtualPoint(type: Int, callback: (MyVirtualPointDto?) -> Unit) {
        val req = MyVirtualPointReq()
        req.setToken(AccountHelper2.getToken())
        req.setVirtualPointType(type)
        Logger.d("NewWelfareUtils", "reqLightCoin req = $req")
        NetworkClientUtil.postRequest(
            ApiUrls.GrowthUrls.getPointQueryByTypeUrl(),
            UrlParams.Builder().setTag(req).build(),
            Response::class.java,
            responseCallback<Response<*>> { response ->
                Logger.d("NewWelfareUtils", "reqLightCoin type=$type onResponse, response=$response")
                callback(response?.data as? MyVirtualPointDto)
            }
        )
    }

    /**
     * Sends the same type 4 request as suspendRequestGameCoin but to the expiry URL.
     * updateGameCoin reads expireAmount and nextMonthExpireAmount from its result.
     */
    private fun requestGameCoin(callback: (MyVirtualPointDto?) -> Unit) {
        val req = MyVirtualPointReq()
        req.setToken(AccountHelper2.getToken())
        req.setVirtualPointType(4)
        Logger.d("NewWelfareUtils", "reqLightCoin req = $req")
        NetworkClientUtil.postRequest(
            ApiUrls.GrowthUrls.getPointExpireUrl(),
            UrlParams.Builder().setTag(req).build(),
            Response::class.java,
            responseCallback<Response<*>> { response ->
                callback(response?.data as? MyVirtualPointDto)
            }
        )
    }

    fun setWelfareTaskId(id: Long) {
        // Negative ids are ignored and the previous id is kept; 0 is accepted.
        if (id < 0) {
            return
        }
        this.welfareTaskId = id
        Logger.d("NewWelfareUtils", "welfareTaskId updated: $id")
    }

    fun getWelfareTaskId(): Long {
        return welfareTaskId
    }

    /** The time the game centre was last launched from its desktop icon (0 before any). */
    var launchTime: Long = 0
        /**
         * Only saveLaunchTime writes this value.
         */
        private set

    fun saveLaunchTime(time: Long) {
        launchTime = time
    }

    // 向上取整除以 5，空值或非正数返回 0
    fun ceilDivideByFive(value: Long?): Long {
        var result = 0L
        if (value != null && value > 0L) {
            val divisor: Long = 5
            result = (value + divisor - 1L) / divisor
        }
        return result
    }

    /**
     * Returns without showing anything when there is no context, the app reports low memory, or
     * lightNum is null. The exposure is reported only after the dialog is shown.
     */
    suspend fun showNewWelfareNotificationDialog(
        context: Context?,
        taskId: Int,
        lightNum: Long?
    ) {
        val hostActivity = context ?: return
        if (BaseApp.getInstance().isLowMemory()) {
            return
        }
        Logger.d("NewWelfareUtils", "showNewWelfareNotificationDialog: lightNum=$lightNum")
        if (lightNum == null) {
            return
        }
        // The dialog is created and shown on the main thread, whatever dispatcher the caller is
        // on.
        withContext(Dispatchers.Main) {
            CoinsOfflineNoticeDialog(hostActivity, lightNum, taskId).show()
        }
        // Runs on the caller's dispatcher after the main-thread block has finished.
        WelfareStatUtils.exposeWelfareDialog(
            WelfareStatReport.getModuleId(),
            "5067",
            "qgame_coins_offline_notice"
        )
    }

    /**
     * Opens the configured game coin page, or the built-in fallback when no URL is configured.
     */
    fun openGameCoinH5(hostActivity: Context) {
        WebIntents.startH5WebActivity(
            hostActivity,
            getGameCoinH5Url(),
            null
        )
    }

    fun openGameCoinDetailH5(hostActivity: Context) {
        WebIntents.startH5WebActivity(
            hostActivity,
            getGameCoinDetailH5Url(),
            null
        )
    }

    /**
     * Fetches the game coin balance and its expiring amounts together and posts them to the
     * welfare tab's header; fromRemote is whether the light coins were already converted, and
     * either way the balance comes from the server.
     */
    suspend fun updateGameCoin(fromRemote: Boolean) {
        // fromRemote is only logged; it does not change which requests are sent.
        Logger.d("NewWelfareUtils", "updateGameCoin fromRemote=$fromRemote")
        // coroutineScope runs both requests at the same time and waits for both before posting.
        coroutineScope {
            val gameCoinDeferred = async { suspendRequestGameCoin() }
            val expireDeferred = async { suspendRequestExpireGameCoinData() }
            val gameCoin = gameCoinDeferred.await()
            val expireGameCoin = expireDeferred.await()
            val resources = BaseApp.getInstance().resources
            val expires = ArrayList<String>()
            val expireAmount = expireGameCoin?.expireAmount
            // Each expiry tip is added only when its amount is non-null and non-zero. For example,
            // expireAmount 30 with nextMonthExpireAmount 0 yields one tip.
            if (expireAmount != null && expireAmount != 0) {
                expires.add(resources.getString(StringResIds.game_coin_expire_tip, expireAmount.toString()))
            }
            val nextMonthExpireAmount = expireGameCoin?.nextMonthExpireAmount
            if (nextMonthExpireAmount != null && nextMonthExpireAmount != 0) {
                expires.add(resources.getString(StringResIds.game_coin_next_month_expire_tip, nextMonthExpireAmount.toString()))
            }
            // The event is posted even when a request failed: a null gameCoin gives a null total,
            // and resolveWelfareState is told the value is missing.
            EventSender.sendEvent(
                EventKeys.NEW_WELFARE_GAME_COIN_DATA,
                BaseApp.getInstance().applicationContext as Application,
                WelfareGameCoinData(
                    gameCoin?.totalAmount,
                    expires = expires,
                    state = NewWelfareFragment.resolveWelfareState(gameCoin, gameCoin == null)
                )
            )
        }
    }

    /**
     * Null ids are reported as empty strings, and the page opens after the click is reported.
     */
    fun openGameCoinH5AndReport(hostActivity: Context, taskId: String?, pageFlag: String?) {
        WelfareStatUtils.clickChangeWelfare(taskId ?: "", pageFlag ?: "")
        openGameCoinH5(hostActivity)
    }

    /**
     * handleClickAndOpenGameCoinH5 checks only EXCHANGED from the conversion status.
     */
    enum class UserCoinState {
        // 拥有亲黑币 未兑换
        HAVE_LIGHT_COIN_NOT_EXCHANGE,

        // 已经兑换
        EXCHANGED,

        // 都没有
        ZERO_LIGHT_COIN,

        // 请求错误
        REQUEST_ERROR
    }

    fun getGameCoinH5Url(): String {
        val gameCoinUrl = CommonConfigUtil.getNewWelfareH5GameCoinUrl()
        // The configured URL is used unless it is null or empty. The fallback's placeholders are
        // escaped, so Kotlin leaves them as literal text.
        return gameCoinUrl.ifBlankOr {
            "https://h5.example/app/index.html?path=gameCoin&token=\${token}&gameCoinSdkTest=\${gameCoinSdkTest}&sdkTest=\${sdkTest}&flag=\${flag}"
        }
    }

    fun getGameCoinDetailH5Url(): String {
        val url = CommonConfigUtil.getNewWelfareH5GameCoinDetailUrl()
        return url.ifBlankOr {
            "https://h5.example/app/index.html?path=assetDetail&titleBarHidden=1&type=4"
        }
    }

    // 请求过期游戏币信息
    suspend fun suspendRequestExpireGameCoinData(): MyVirtualPointDto? =
        suspendCancellableCoroutine { continuation ->
            requestGameCoin { data ->
                continuation.resume(data)
            }
        }

    // 亲黑币转游戏币
    suspend fun suspendLightCoinConvertGameCoin(): Boolean =
        suspendCancellableCoroutine { continuation ->
            requestUserAssetSwitch { flag ->
                continuation.resume(flag)
            }
        }

    // 查询亲黑币兑换状态
    suspend fun suspendQueryLightToGameCoinStatus(): WelfareConvertStatus? =
        suspendCancellableCoroutine { continuation ->
            queryLightToGameCoinStatus { status ->
                continuation.resume(status)
            }
        }

    /**
     * Sends type 4 to the query-by-type URL; the result supplies totalAmount in updateGameCoin.
     */
    suspend fun suspendRequestGameCoin(): MyVirtualPointDto? =
        suspendCancellableCoroutine { continuation ->
            requestVirtualPoint(4) { data ->
                continuation.resume(data)
            }
        }

    // 未登录时拉起登录；受限时待解除后再执行；否则直接执行兑换与跳转并返回 true
    fun handleClickAndOpenGameCoinH5(
        hostActivity: Context,
        taskId: String?,
        pageFlag: String?
    ): Boolean {
        // This block runs only in the logged-in, normal-memory branch. It launches on IO and
        // returns at once, so a true result means the flow has started, not that it succeeded.
        val openGameCoinH5: () -> Unit = {
            CoroutineUtils.ioScope.launch {
                val lightCoinConvertSuccess = suspendLightCoinConvertGameCoin()
                // The status query is sent only after the conversion request has answered, so it
                // sees the state after conversion.
                val status = suspendQueryLightToGameCoinStatus()
                Logger.d(
                    "NewWelfareUtils",
                    "reqLightCoin flag=$lightCoinConvertSuccess, status=$status"
                )
                // The dialog appears only when conversion returned true and the status is
                // EXCHANGED. Any failure or other status opens the game coin page on the main
                // thread instead.
                if (lightCoinConvertSuccess && status?.status == UserCoinState.EXCHANGED) {
                    // A task id that is null or not numeric is passed to the dialog as 0.
                    showNewWelfareNotificationDialog(hostActivity, taskId?.toIntOrNull() ?: 0, status.lightCoinNum)
                } else {
                    withContext(Dispatchers.Main) {
                        openGameCoinH5AndReport(hostActivity, taskId, pageFlag)
                    }
                }
            }
        }
        val isLogin = LoginHelper.isUserLoggedIn()
        if (!isLogin) {
            // When not logged in, the login screen is shown and false is returned; this call does
            // not resume the flow after login.
            AccountHelper2.showLogin()
            return false
        } else {
            // In low-memory mode the basic-mode dialog is shown instead, and false is returned.
            if (BaseApp.getInstance().isLowMemory()) {
                LoginHelper.showBasicModeDialog(true)
                return false
            } else {
                openGameCoinH5()
                return true
            }
        }
    }

    /**
     * The block runs only for null or empty strings; a whitespace-only string is returned as it
     * is.
     */
    private fun String?.ifBlankOr(block: () -> String): String {
        return if (isNullOrEmpty()) {
            block()
        } else {
            this
        }
    }

}
