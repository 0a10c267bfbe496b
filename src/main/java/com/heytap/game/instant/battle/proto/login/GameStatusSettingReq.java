package com.heytap.game.instant.battle.proto.login;

import io.protostuff.Tag;

/**
 * A player's setting change (message 20014): type 1 is the mic, type 2 the speaker. The server
 * echoes it to the table as GameStatusSettingNotify, which carries the same two ints after the
 * player id; their numbers here are a guess.
 */
public class GameStatusSettingReq {

    @Tag(1)
    private int type;

    @Tag(2)
    private int value;

    public GameStatusSettingReq() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "GameStatusSettingReq{" + "type=" + type + ", value=" + value + "}";
    }
}
