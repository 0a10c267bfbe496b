package com.nearme.player.ui.stat;

/**
 * Why a video play stopped before its end.
 */
public enum PlayInterruptEnum {
    AUTO_PAUSE,
    CUSTOM_PAUSE,
    MOBILE_NET_PAUSE,
    NET_ERROR,
    PLAY_SOURCE_ERROR,
    PLAY_RENDER_ERROR,
    PLAY_UNKNOW_ERROR
}
