package com.heytap.game.instant.battle.proto.constant;

/**
 * 游戏结果: the local player's result reported in GameFinish.
 */
public enum BattleRetEnum {
    WIN,
    FAIL,
    Draw
}
