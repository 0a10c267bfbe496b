/*
 * Wraps a list of GameSettlement entries as the single field, tag 1, of a settlement response; the
 * setter and getter pass the list reference through unchanged, each bracketed by TraceWeaver.i and
 * TraceWeaver.o.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description : 游戏结算返回参数
 */
public class SettlementRsp {
    @Tag(1)
    private List<GameSettlement> settlements;

    public void setSettlements(List<GameSettlement> settlements) {
        TraceWeaver.i(68614);
        this.settlements = settlements;
        TraceWeaver.o(68614);
    }

    public SettlementRsp() {
        TraceWeaver.i(68606);
        TraceWeaver.o(68606);
    }

    public List<GameSettlement> getSettlements() {
        TraceWeaver.i(68611);
        List<GameSettlement> settlements = this.settlements;
        TraceWeaver.o(68611);
        return settlements;
    }

    @Override
    public String toString() {
        // The list is appended through its own toString, so a null list prints as
        // settlements=null.
        TraceWeaver.i(68616);
        StringBuilder sb = new StringBuilder();
        sb.append("SettlementRsp{");
        sb.append("settlements=");
        sb.append(this.settlements);
        sb.append('}');
        String s = sb.toString();
        TraceWeaver.o(68616);
        return s;
    }
}
