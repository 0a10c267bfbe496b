/*
 * Swaps the adapter's data list, then notifies only the listed positions so that just those items
 * redraw.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.adapter.QgCardAdapter

import logging.Logger

class NotifyChangedCardsAction(
    private val adapter: QgCardAdapter,
    private val currentList: MutableList<CardDto>,
    private val changedIndices: MutableList<Int>
) {
    operator fun invoke() {
        // The list is replaced before notifying, so rebinding items read the new cards.
        adapter.setDataListNotChangeData(currentList) // 替换数据源
        changedIndices.forEach { idx ->
            Logger.d("NewWelfareUtils", "refreshMultiTaskCard idx $idx")
            // Each index is expected to be a valid position in currentList.
            adapter.notifyItemChanged(idx)
        }// 精准刷新
    }
}
