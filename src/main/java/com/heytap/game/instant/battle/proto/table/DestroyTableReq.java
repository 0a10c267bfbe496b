/*
 * Request to tear down a table. It gives an int reason code, a free-text description of that
 * reason, and the per-player settlement list for the finished game. Protostuff tags 1 to 4 fix the
 * field numbers. The settlement list is held by reference, and each entry is a
 * SettlementPlayerInfo.
 */
package com.heytap.game.instant.battle.proto.table;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 销毁牌桌
 */
public class DestroyTableReq {
    /**
     * 牌桌号
     */
    @Tag(1)
    private String tableId;
    /**
     * 销毁牌桌原因
     */
    @Tag(2)
    private int battleReason;

    /**
     * 对局原因desc
     */
    @Tag(3)
    private String reasonDesc;

    /**
     * 游戏结算对象
     */
    @Tag(4)
    private List<SettlementPlayerInfo> settlementPlayers;

    public DestroyTableReq() {
        TraceWeaver.i(46649);
        TraceWeaver.o(46649);
    }

    public String getTableId() {
        TraceWeaver.i(46655);
        TraceWeaver.o(46655);
        return tableId;
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(46664);
        this.tableId = tableId;
        TraceWeaver.o(46664);
    }

    public int getBattleReason() {
        TraceWeaver.i(46667);
        TraceWeaver.o(46667);
        return battleReason;
    }

    /**
     * battleReason is a plain int with no range check here, and 0 is also the value it holds when
     * it was never set.
     */
    public void setBattleReason(int battleReason) {
        TraceWeaver.i(46670);
        this.battleReason = battleReason;
        TraceWeaver.o(46670);
    }

    public String getReasonDesc() {
        TraceWeaver.i(46673);
        TraceWeaver.o(46673);
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        TraceWeaver.i(46676);
        this.reasonDesc = reasonDesc;
        TraceWeaver.o(46676);
    }

    public List<SettlementPlayerInfo> getSettlementPlayers() {
        TraceWeaver.i(46681);
        TraceWeaver.o(46681);
        return settlementPlayers;
    }

    /**
     * Stores the given list as is; a null list and an empty list are both accepted without checks.
     */
    public void setSettlementPlayers(List<SettlementPlayerInfo> settlementPlayers) {
        TraceWeaver.i(46686);
        this.settlementPlayers = settlementPlayers;
        TraceWeaver.o(46686);
    }

    /**
     * Settlement entries print through SettlementPlayerInfo.toString, e.g.
     * settlementPlayers=[SettlementPlayerInfo{uid='u1', isRobot=false, score=10, battleResult=1}].
     */
    @Override
    public String toString() {
        TraceWeaver.i(46689);
        final StringBuilder sb = new StringBuilder("DestroyTableReq{");
        sb.append("tableId='").append(tableId).append('\'');
        sb.append(", battleReason=").append(battleReason);
        sb.append(", reasonDesc='").append(reasonDesc).append('\'');
        sb.append(", settlementPlayers=").append(settlementPlayers);
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(46689);
        return res;
    }
}
