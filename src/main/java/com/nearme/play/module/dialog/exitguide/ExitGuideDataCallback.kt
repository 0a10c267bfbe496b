package com.nearme.play.module.dialog.exitguide

import com.heytap.instant.game.web.proto.card.BaseCardDto

/**
 * What the exit guide's dialog hears from ExitGuideDialogManager.getData: the cards to show with
 * their title, or that there are none (then the exit toast shows instead).
 */
interface ExitGuideDataCallback {

    fun onCardDataLoaded(baseCardDtos: List<BaseCardDto>, title: String, subtitleIn: String?)

    fun showToast2()
}
