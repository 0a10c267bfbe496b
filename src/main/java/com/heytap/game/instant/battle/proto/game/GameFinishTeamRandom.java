/*
 * A multi-camp end-of-game report from the client: reason code and text, the table id, and a list
 * of SettlementCamp entries. Its tags put battleReason first and tableId third, unlike
 * GameFinishSolo, so the two classes are not interchangeable on the wire even where field names
 * match.
 */
package com.heytap.game.instant.battle.proto.game;

import io.protostuff.Tag;

import java.util.List;

/**
 * 描述：多个阵营游戏，游戏结束上报.
 */
public class GameFinishTeamRandom {
    /**
     * 游戏结束原因
     * END_TYPE_FETCH  = 0 //团灭
     * END_TYPE_SUCC   = 1 //成功过关
     * END_TYPE_FAIL   = 2 //游戏失败
     * END_TYPE_TIMEOUT= 3 //游戏超时
     */
    @Tag(1)
    private int battleReason;

    /**
     * 游戏结束结果描述
     */
    @Tag(2)
    private String reasonStr;

    /**
     * 牌桌ID
     */
    @Tag(3)
    private String tableId;
    /**
     * 结算阵营信息
     */
    @Tag(4)
    private List<SettlementCamp> settlementCampList;

    /**
     * Reason codes 0 to 3 are listed on the field; any int is accepted here.
     */
    public void setBattleReason(int battleReason) {
        this.battleReason = battleReason;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    /**
     * Keeps the passed list reference rather than a copy; a null list stays null and toString
     * prints it as null.
     */
    public void setSettlementCampList(List<SettlementCamp> settlementCampList) {
        this.settlementCampList = settlementCampList;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public GameFinishTeamRandom() {
    }

    public int getBattleReason() {
        return battleReason;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public List<SettlementCamp> getSettlementCampList() {
        return settlementCampList;
    }

    public String getTableId() {
        return tableId;
    }

    @Override
    public String toString() {
        return "GameFinishTeamRandom{" +
                "battleReason=" + battleReason +
                ", reasonStr='" + reasonStr + '\'' +
                ", tableId='" + tableId + '\'' +
                ", settlementCampList=" + settlementCampList +
                '}';
    }
}
