/*
 * Names one player at one table when asking for the input method; protostuff encodes tableId under
 * tag 1 and playerId under tag 2.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

/**
 * 获取输入方式
 */
public class GetWay {


    /**
     * 框架桌台id
     */
    @Tag(1)
    private String tableId;

    /**
     * 玩家ID
     */
    @Tag(2)
    private String playerId;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public GetWay() {
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getTableId() {
        return tableId;
    }

    /**
     * Quotes both ids, so an unset one prints as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "GetWay{" +
                "tableId='" + tableId + '\'' +
                ", playerId='" + playerId + '\'' +
                '}';
    }
}
