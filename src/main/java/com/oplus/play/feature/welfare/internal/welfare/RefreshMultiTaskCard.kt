/*
 * Refreshes several welfare task cards concurrently and swaps the fresh ones into the card list.
 * Responses are converted and keyed by card id. The adapter's list is then copied with matching
 * cards replaced, and the changes are applied on the main thread only if at least one card was
 * replaced.
 */
package com.oplus.play.feature.welfare.internal.welfare

import card.list.CardListController
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto
import com.nearme.play.card.base.dto.card.CardDto
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.refreshMultiTaskCard(
    cardIds: List<Long>,
    mCardListPresenter: CardListController,
    pageId: Ref.LongRef
) {
    val newCardMap = ConcurrentHashMap<Long, CardDto>()
    // Every async starts before any await, so the fetches overlap; awaiting in list order keeps
    // index equal to the card's position in cardIds.
    val deferredList = cardIds.map { cardId ->
        async { refreshMultiTaskCardItem(pageId, cardId) }
    }
    deferredList.forEachIndexed { index, deferred ->
        val rsp = deferred.await()
        // Null responses or data that is not a WelfareTaskCardDto are skipped.
        val dto = rsp?.data as? WelfareTaskCardDto
        if (dto != null) {
            val cardDto = NewWelfareUtils.instance.toCardDto(
                dto,
                mCardListPresenter.context,
                index
            )
            Logger.debug("NewWelfareUtils", "refreshMultiTaskCard cardDto $cardDto")
            newCardMap[dto.cardId] = cardDto
        }
    }
    if (newCardMap.isEmpty()) return
    val adapter = mCardListPresenter.adapter ?: return
    // Edits a copy; a null list gives an empty copy, so nothing is replaced and no update is
    // applied.
    val existingDataList = adapter.dataList?.toMutableList() ?: ArrayList<CardDto>()

    // Replace refreshed cards in place, remembering their positions
    val changedIndices = ArrayList<Int>()
    for (i in existingDataList.indices) {
        val cardDto = newCardMap[existingDataList[i].cardId]
        if (cardDto != null) {
            Logger.debug("NewWelfareUtils", "refreshMultiTaskCard newCard $cardDto")
            existingDataList[i] = cardDto
            changedIndices.add(i)
        }
    }

    Logger.debug("NewWelfareUtils", "refreshMultiTaskCard changedIndices ${changedIndices.size}")
    if (changedIndices.isNotEmpty()) {
        // Adapter updates run on the main thread.
        withContext(Dispatchers.Main) {
            applyChangedCards(adapter, existingDataList, changedIndices)
        }
    }
}
