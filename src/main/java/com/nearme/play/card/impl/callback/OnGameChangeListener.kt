package com.nearme.play.card.impl.callback

/**
 * Told by a recommend-game card item when the game in its first slot changes, so that the card
 * body can drop or refresh the recommendations shown for the old game.
 */
interface OnGameChangeListener {

    fun onGameChange()
}
