/*
 * Refreshes welfare task cards in a card list. For each card id it starts a query in the given
 * scope, then awaits the results in the set's insertion order. A response with taskCardType 4
 * becomes a whole replacement CardDto keyed by cardId. Any other response yields one item card per
 * task, keyed by taskId. It then walks the adapter's current list, swapping in replacements,
 * rebuilding cards whose first material has a matching task id and keeping the rest as they are.
 * The new list is posted on the main dispatcher, and two concurrent maps carry the results between
 * the two passes.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.model.data.CardResource
import presenter.CardListPresenter
import logging.Logger
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 刷新任务卡片
 *
 */
internal class RefreshTaskCardCoroutine(
    private val cardIds: LinkedHashSet<Long>,
    private val cardListPresenter: CardListPresenter,
    private val pageId: Long
) {

    suspend operator fun invoke(liveScope: CoroutineScope) {
        val taskCardDtoList = ConcurrentHashMap<Long, CardResource>()
        val cardDtoHashMap = ConcurrentHashMap<Long, CardDto>()
        // Every async call is started by map before the first await, so the queries run
        // concurrently. The index is the position in cardIds order, so the third id builds with
        // index 2.
        cardIds.map {
            // 拿到需要更新的cardId
            liveScope.async { queryWelfareCard(pageId, it) }
        }.forEachIndexed { index, deferred ->
            val response = deferred.await()
            // 1、根据用户数据任务的卡片id和taskCardType 构建数据
            val welfareTaskCardDto = response?.data as? WelfareTaskCardDto
            // A null response or a non-WelfareTaskCardDto payload gives null here. It fails this
            // check, and the else branch's safe calls then skip it.
            if (welfareTaskCardDto?.taskCardType == 4) {
                //根据cardId替换对应的卡片
                val cardDto = NewWelfareUtils.buildWelfareTaskCardDto(
                    welfareTaskCardDto,
                    cardListPresenter.mContext,
                    index
                )
                Logger.log("NewWelfareUtils", "refreshTaskCard cardDto $cardDto")
                cardDtoHashMap[welfareTaskCardDto.cardId] = cardDto
            } else {
                welfareTaskCardDto?.taskItemDtos?.forEachIndexed { itemIndex, taskItemDto ->
                    // 构建任务物料卡片并缓存到Map
                    taskCardDtoList[taskItemDto.userTaskDto.taskId] =
                        NewWelfareUtils.createTaskItemCard(welfareTaskCardDto, itemIndex)
                }
            }
        }
        // Returns without touching the list when neither a task item card nor a whole-card
        // replacement was built.
        if (taskCardDtoList.isEmpty() && cardDtoHashMap.isEmpty()) {
            return
        }
        val newCardDtoList = mutableListOf<CardDto>()
        // With no adapter, the built cards are dropped and nothing is refreshed.
        val cardList = cardListPresenter.adapter?.dataList ?: return
        cardList.forEach {
            // Every list item is assumed to be a CardDto; any other type makes this cast throw.
            val oldCardDto = it as CardDto
            // A whole-card replacement takes precedence over matching by task id.
            val targetCard = cardDtoHashMap[oldCardDto.cardId]
            // 替换卡片
            if (targetCard != null) {
                newCardDtoList.add(targetCard)
                return@forEach
            }
            // 2、 拿到任务物料的卡片id和taskCardId，构建DTO
            val oldCardResource = oldCardDto.resourceDtoList[0] as? CardResource
            val oldMaterialResource = oldCardResource?.getItemList()?.get(0)
            if (oldCardResource == null || oldMaterialResource == null) {
                // 现实的卡片不是更新的卡片，不处理
                newCardDtoList.add(oldCardDto)
                return@forEach
            }
            val taskId = oldMaterialResource.getResourceDto()?.getTaskId()
            if (taskId == null || !taskCardDtoList.containsKey(taskId)) {
                // 现实的卡片不是更新的卡片，不处理
                newCardDtoList.add(oldCardDto)
                return@forEach
            }
            val resourceDtoList = mutableListOf<CardResource>()
            // 3、构建新的卡片资源
            val welfareTaskItemCard =
                taskCardDtoList[taskId]
            // The code, style and position are copied from the old resource onto the new card and
            // its first item, so the new card keeps its slot.
            welfareTaskItemCard?.let { taskItemCard ->
                taskItemCard.setCardCode(
                    oldCardResource.getCardCode()
                )
                taskItemCard.setCardStyle(
                    oldCardResource.getCardStyle()
                )
                taskItemCard.pageIndex = oldCardResource.pageIndex
                taskItemCard.cardPos = oldCardResource.cardPos
                taskItemCard.getItemList()!![0].getResourceDto()!!.pageIndex = oldCardResource.pageIndex
                taskItemCard.getItemList()!![0].getResourceDto()!!.cardPos = oldCardResource.cardPos
                resourceDtoList.add(taskItemCard)
            }

            // 4、构建新的CardDto
            val newCardDto = NewWelfareUtils.copyCardDto(
                CardDto(), oldCardDto, resourceDtoList
            )
            newCardDtoList.add(newCardDto)
        }
        // The adapter list is replaced on the main thread because it backs the UI.
        withContext(Dispatchers.Main) {
            // 5、刷新卡片列表
            updateCardList(cardListPresenter, newCardDtoList)
        }
    }
}
