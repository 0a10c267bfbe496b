package com.oplus.play.feature.welfare.internal.welfare

import cardlist.CardListPresenter
import com.nearme.play.card.base.dto.card.CardDto

internal suspend fun updateSingleTaskList(
    presenter: CardListPresenter?,
    newDataList: List<CardDto>
): Unit? {
    // Returns null when presenter or adapter is null.
    return presenter?.adapter?.updateDataList(newDataList)
}
