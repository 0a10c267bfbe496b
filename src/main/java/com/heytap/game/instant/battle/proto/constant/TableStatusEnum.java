package com.heytap.game.instant.battle.proto.constant;

/**
 * State of a battle table. LoginGameRsp carries the constant; GetTableStatusRsp carries its status
 * string.
 */
public enum TableStatusEnum {

    NONE("NONE"),
    LOAD("LOAD"),
    GAMEREADY("GAMEREADY"),
    GAMING("GAMING");

    private final String status;

    TableStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
