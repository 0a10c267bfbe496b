/*
 * Two audio-device constants, 0x1 for microphone and 0x2 for earpiece, each a separate bit.
 */
package com.heytap.game.instant.battle.proto.constant;

public class GameStatusType {

    /**
     * 指定麦克风
     */
    public static final int MICROPHONE = 0x1;

    /**
     * 指定听筒
     */
    public static final int EARPIECE = 0x2;
}
