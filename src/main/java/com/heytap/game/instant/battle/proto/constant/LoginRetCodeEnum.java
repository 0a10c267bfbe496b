package com.heytap.game.instant.battle.proto.constant;

/**
 * 游戏登录结果, carried in LoginGameRsp.
 */
public enum LoginRetCodeEnum {
    SUCCESS,
    FAIL
}
