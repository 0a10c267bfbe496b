package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

/**
 * Answer to GetTableStatusReq (message 20017): the table's state as a TableStatusEnum status
 * string, null when the table no longer exists.
 */
public class GetTableStatusRsp {

    @Tag(1)
    private String tableStatus;

    public GetTableStatusRsp() {
    }

    public String getTableStatus() {
        return tableStatus;
    }

    @Override
    public String toString() {
        return "GetTableStatusRsp{" + "tableStatus='" + tableStatus + "'" + "}";
    }
}
