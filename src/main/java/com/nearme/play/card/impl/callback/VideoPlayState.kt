package com.nearme.play.card.impl.callback

/**
 * Playback control of a video card: the list starts, auto-plays and pauses the video of the card
 * it shows.
 */
interface VideoPlayState {
    fun autoPlay()

    fun pausePlayer()

    /** Starts playing; isAutoSwitch is true when the list moved on to this video by itself. */
    fun startPlay(isAutoSwitch: Boolean)

    fun startPlay()
}
