package com.oplus.play.feature.game.internal.data.type;

/**
 * How a game is started: against a chosen game (NORMAL) or by random matching (RANDOM).
 */
public enum GameMatchMode {
    NORMAL,
    RANDOM
}
