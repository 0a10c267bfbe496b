/*
 * Hands a new card list to the controller's adapter.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.nearme.play.card.base.dto.card.CardDto

import cardlist.BaseCardController

class UpdateTaskCardListAction(
    private val mCardListPresenter: BaseCardController,
    private val newDataList: MutableList<CardDto>
) {
    operator fun invoke() {
        // The controller cannot be null here, but a null adapter skips the update.
        mCardListPresenter.cardAdapter?.updateDataList(newDataList)
    }
}
