/*
 * Replaces the adapter's data list, then sends a change notification for each listed index so that
 * only those card positions rebind.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.impl.adapter.QgCardAdapter
import logging.Logger

/**
 * 对变更的卡片列表刷新：
 * 1) 将最新数据列表设为适配器数据；
 * 2) 逐个刷新指定 index 的卡片。
 */
internal fun applyChangedCards(
    adapter: QgCardAdapter,
    currentList: List<CardDto?>,
    changedIndices: List<Int>
) {
    adapter.setDataListNotChangeData(currentList)
    // An empty index list updates the data and sends no notifications.
    changedIndices.forEach { idx ->
        Logger.debug("NewWelfareUtils", "refreshMultiTaskCard idx $idx")
        adapter.notifyItemChanged(idx)
    }
}
