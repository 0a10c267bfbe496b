package com.nearme.player.ui.stat;

/**
 * How a video play started: on its own or by the user's tap.
 */
public enum PlayStartEnum {
    AUTO_PLAY,
    CUSTOM_PLAY
}
