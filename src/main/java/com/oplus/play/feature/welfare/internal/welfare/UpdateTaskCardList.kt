package com.oplus.play.feature.welfare.internal.welfare

import cardlist.CardListPresenter
import com.nearme.play.card.base.dto.card.CardDto

internal suspend fun updateTaskCardList(
    presenter: CardListPresenter,
    newDataList: List<CardDto>
) {
    // Silently does nothing when the adapter is null.
    presenter.adapter?.updateDataList(newDataList)
}
