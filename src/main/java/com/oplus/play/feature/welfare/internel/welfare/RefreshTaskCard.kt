/*
 * Refreshes the welfare task cards on a page. Each card id is fetched concurrently, and each
 * response is sorted into either a whole replacement card (task card type 4) or per-task item
 * cards keyed by task id. The adapter's current list is then rebuilt in its existing order with
 * those replacements, and the result is published on the main thread. Cards with no matching
 * refreshed data are kept as they were.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.model.data.EverydayTaskCardDto
import gn.BaseCardController
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Fetches every card in parallel and rebuilds the adapter list on the main thread; does nothing
 * when neither a task item nor a type 4 card came back.
 */
internal suspend fun CoroutineScope.refreshTaskCard(
    cardIds: LinkedHashSet<Long>,
    mCardListPresenter: BaseCardController,
    pageId: Long
) {
    val taskItemDtoResults = ConcurrentHashMap<Long, EverydayTaskCardDto>()
    // One async per id, in set order. They are awaited in that same order, so index is the id's
    // position in cardIds.
    val result = cardIds.map { cardId ->
        async {
            refreshWelfareTaskCard(pageId, cardId)
        }
    }

    val cardResults = ConcurrentHashMap<Long, CardDto>()
    result.forEachIndexed { index, deferred ->
        val response = deferred.await()
        // A null response, or a payload that is not a WelfareTaskCardDto, contributes nothing.
        val dto = response?.data
        val welfareTaskCardDto = dto as? WelfareTaskCardDto
        val taskCardType = welfareTaskCardDto?.taskCardType
        if (welfareTaskCardDto != null && taskCardType == 4) { // 特殊处理特定 taskCardType 的逻辑
            val cardDto: CardDto =
                NewWelfareUtils.buildWelfareCardDto(welfareTaskCardDto, mCardListPresenter.mContext, index)
            Logger.log("NewWelfareUtils", "refreshTaskCard cardDto $cardDto")
            cardResults[welfareTaskCardDto.cardId] = cardDto
        } else {
            // If two cards return the same task id, the later one overwrites the earlier.
            welfareTaskCardDto?.taskItemDtos?.forEachIndexed { k, taskItem ->
                val taskDto: EverydayTaskCardDto =
                    NewWelfareUtils.buildTaskItemCard(welfareTaskCardDto, k)
                taskItemDtoResults[taskItem.userTaskDto.taskId] = taskDto
            }
        }
    }
    if (taskItemDtoResults.isEmpty() && cardResults.isEmpty()) {
        return
    }
    val cards = ArrayList<CardDto>()
    // Without an adapter or data list there is nothing to update.
    val cardList = mCardListPresenter.cardAdapter?.dataList ?: return
    // Swap in refreshed cards and refreshed task items, keeping each card's page position
    for (cd in cardList) {
        val cardDto = cardResults[cd.cardId]
        if (cardDto != null) {
            cards.add(cardDto)
        } else {
            // Only the first resource of the card, and the first resource of that resource, are
            // checked. Every card is assumed to hold at least one resource.
            val mRD = cd.resourceDtoList[0]
            if (mRD is EverydayTaskCardDto) {
                val rd = mRD.resourceDtos?.get(0)
                if (rd != null) {
                    val oldId = rd.extra?.id
                    // A card is refreshed only when its first item's extra id matches a refreshed
                    // task id.
                    if (oldId != null && taskItemDtoResults.containsKey(oldId)) {
                        val list = ArrayList<EverydayTaskCardDto>()
                        val item = taskItemDtoResults[rd.extra.id]
                        if (item != null) {
                            // The fresh item takes the old item's tracking data and page position,
                            // so it is shown in the same slot.
                            item.extraData = mRD.extraData
                            item.subInfo = mRD.subInfo
                            item.pageIndex = mRD.pageIndex
                            item.cardPos = mRD.cardPos
                            item.resourceDtos[0].extra.pageIndex = mRD.pageIndex
                            item.resourceDtos[0].extra.cardPos = mRD.cardPos
                            list.add(item)
                        }
                        // Builds a new card from the old card cd, with the single refreshed item
                        // as its member.
                        val dto: CardDto =
                            NewWelfareUtils.buildCardWithMembers(CardDto(), cd, list)
                        cards.add(dto)
                    } else {
                        cards.add(cd)
                    }
                } else {
                    cards.add(cd)
                }
            } else {
                cards.add(cd)
            }
        }
    }
    // The adapter list is swapped on the main thread, because the fetches may have run off it.
    withContext(Dispatchers.Main) {
        mCardListPresenter.cardAdapter?.dataList = cards
    }
}
