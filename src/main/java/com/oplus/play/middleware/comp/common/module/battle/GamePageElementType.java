package com.oplus.play.middleware.comp.common.module.battle;

/**
 * The kind of element a game page holds: a banner, a game card, an H5 entry or a ranking.
 */
public enum GamePageElementType {
    BANNER,
    GAMECARD,
    H5,
    RANK
}
