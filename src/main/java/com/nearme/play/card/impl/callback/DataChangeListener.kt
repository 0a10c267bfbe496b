package com.nearme.play.card.impl.callback

/**
 * Told by a video card when its play state changes by hand (pause or resume) or it asks to play
 * again, so that the list can stop the other video cards and pick the one that plays.
 */
interface DataChangeListener {

    fun onChanged(position: Int, isHandPause: Boolean, isReplay: Boolean)
}
