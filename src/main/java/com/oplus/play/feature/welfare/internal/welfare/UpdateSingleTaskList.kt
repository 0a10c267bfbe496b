/*
 * Passes new cards to the presenter's adapter; yields null when the presenter or adapter is
 * missing.
 */
package com.oplus.play.feature.welfare.internal.welfare

import card.list.CardListController
import com.nearme.play.card.base.dto.card.CardDto

internal suspend fun updateSingleTaskList(
    presenter: CardListController?,
    newDataList: List<CardDto>
): Unit? {
    return presenter?.adapter?.updateDataList(newDataList)
}
