package com.oplus.play.middleware.comp.common.module.battle;

/**
 * The kind of a battle game page element (game.data.PageElement): each element class passes its own.
 */
public enum GamePageElementType {
    BANNER,
    GAMECARD,
    H5,
    RANK
}
