package com.oplus.play.feature.game.internal.data.type;

/**
 * What a game's resource is: an H5 page by URL, an H5 zip package, or an instant game.
 */
public enum GameResEnum {
    UNKNOW,
    H5_URL,
    H5_ZIP,
    INSTANT_GAME
}
