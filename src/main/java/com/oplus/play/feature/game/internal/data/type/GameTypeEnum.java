package com.oplus.play.feature.game.internal.data.type;

/**
 * What kind of game starts: a single-player game or a battle game.
 */
public enum GameTypeEnum {
    UNKNOW_GAME,
    SINGLE_PLAYER_GAME,
    BATTLE_GAME
}
