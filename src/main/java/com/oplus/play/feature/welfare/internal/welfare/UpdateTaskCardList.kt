/*
 * Passes new cards to the presenter's adapter, doing nothing when the adapter is null.
 */
package com.oplus.play.feature.welfare.internal.welfare

import card.list.CardListController
import com.nearme.play.card.base.dto.card.CardDto

internal suspend fun updateTaskCardList(
    presenter: CardListController,
    newDataList: List<CardDto>
) {
    presenter.adapter?.updateDataList(newDataList)
}
