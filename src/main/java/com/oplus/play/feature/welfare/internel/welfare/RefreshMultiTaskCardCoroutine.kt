/*
 * Fetches several task cards concurrently, converts each welfare task card result into a list
 * card, then replaces the matching cards in the adapter's list and redraws only those positions on
 * the main thread. All fetches finish inside the coroutine scope before the list is touched.
 * Results that are null or are not welfare task cards are skipped.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.adapter.QgCardAdapter

import cardlist.BaseCardController

import logging.Logger

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 异步加载各任务卡并替换列表中的对应卡片
 */
class RefreshMultiTaskCardCoroutine(private val cardIds: List<Long>,
private val mCardListPresenter: BaseCardController, private val pageId: Ref.LongRef) {

    suspend operator fun invoke(){
        val newCardsMap = ConcurrentHashMap<Long, CardDto>()   // 线程安全<CardId, CardDto>
        coroutineScope {                              // 父协程等待所有子协程
            cardIds.map { cardId ->
                async { FetchMultiTaskCardSuspend(pageId, cardId)() }
            }.forEachIndexed { idx, deferred ->
                deferred.await()?.data?.let {
                    if (it is WelfareTaskCardDto) {
                        val cardDto = NewWelfareUtils.buildTaskCard(it,mCardListPresenter.mContext,idx)
                        // 转成 CardDto 给 RecyclerView
                        Logger.d("NewWelfareUtils","refreshMultiTaskCard cardDto $cardDto")
                        // Keyed by the returned card's own id, so a duplicate id keeps the last
                        // result.
                        newCardsMap[it.cardId] = cardDto
                    }
                }
            }
        }
        // If nothing was fetched, the adapter is left alone.
        if (newCardsMap.isEmpty()) return
        // 将新卡写回数据源并局部刷新
        val adapter = mCardListPresenter.cardAdapter as? QgCardAdapter ?: return
        // Works on a copy, so the adapter's list stays untouched until the main-thread swap.
        val list = adapter.dataList?.toMutableList() ?: mutableListOf()    // 原列表拷贝
        val changedIdx = mutableListOf<Int>()
        // Every item whose id matches is replaced. For example, matches at positions 2 and 5 give
        // changedIdx [2, 5].
        list.forEachIndexed { idx, card ->
            newCardsMap[card.getCardId()]?.let { newCard ->
                Logger.d("NewWelfareUtils","refreshMultiTaskCard newCard $newCard")
                list[idx] = newCard              // 替换
                changedIdx += idx
            }
        }
        Logger.d("NewWelfareUtils","refreshMultiTaskCard changedIndices ${changedIdx.size}")
        if (changedIdx.isNotEmpty()) {
            // Adapter updates run on the main thread.
            withContext(Dispatchers.Main) {
                NotifyChangedCardsAction(adapter, list, changedIdx)()
            }
        }
    }
}
