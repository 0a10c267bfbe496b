/*
 * A two-player end-of-game report from the client: the table id, a reason code and its text, and a
 * list of SettlementPlayer settlement entries. Protostuff encodes it by @Tag numbers 1 to 4, in a
 * different order from the team variant, where tableId is tag 3.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

/**
 * 描述：双人游戏，游戏结束上报.
 */
public class GameFinishSolo {

    /**
     * 牌桌ID
     */
    @Tag(1)
    private String tableId;

    /**
     * 游戏结束原因
     * END_TYPE_FETCH  = 0 //团灭
     * END_TYPE_SUCC   = 1 //成功过关
     * END_TYPE_FAIL   = 2 //游戏失败
     * END_TYPE_TIMEOUT= 3 //游戏超时
     */
    @Tag(2)
    private int battleReason;

    /**
     * 游戏结束结果描述
     */
    @Tag(3)
    private String reasonStr;

    /**
     * 玩家结算信息
     */
    @Tag(4)
    private List<SettlementPlayer> settlementPlayerList;

    /**
     * Takes the same END_TYPE codes 0 to 3 as GameFinish, with no check on the value.
     */
    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here and
     * when the object is serialized.
     */
    public void setSettlementPlayerList(List<SettlementPlayer> settlementPlayerList) {
        this.settlementPlayerList = settlementPlayerList;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public GameFinishSolo() {
    }

    public int getBattleReason() {
        return battleReason;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public List<SettlementPlayer> getSettlementPlayerList() {
        return settlementPlayerList;
    }

    public String getTableId() {
        return tableId;
    }

    /**
     * Quotes both string fields and prints the settlement list through its own toString.
     */
    @Override
    public String toString() {
        return "GameFinishSolo{" +
                "tableId='" + tableId + '\'' +
                ", battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", settlementPlayerList=" + settlementPlayerList +
                '}';
    }
}
