package com.nearme.play.card.impl.callback

/**
 * Told when the recommend-games view of a card has finished showing or hiding (the animation has
 * ended); success is whether the change took place.
 */
interface OnLoadRecommendGamesCallback {

    fun resultCallBack(success: Boolean)
}
