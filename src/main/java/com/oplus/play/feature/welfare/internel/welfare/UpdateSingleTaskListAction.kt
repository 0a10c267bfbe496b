/*
 * Pushes a new card list into the controller's adapter.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.nearme.play.card.base.dto.card.CardDto

import cardlist.BaseCardController

class UpdateSingleTaskListAction(
    private val mCardListPresenter: BaseCardController?,
    private val newDataList: MutableList<CardDto>
) {
    /**
     * Does nothing and yields null when the controller or its adapter is null.
     */
    operator fun invoke() =
        mCardListPresenter?.cardAdapter?.updateDataList(newDataList)
}
