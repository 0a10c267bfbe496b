/*
 * Carries the result of a successful match back to a client, adding a match request id and the
 * matched table to the code and msg fields it inherits from BaseMsgRsp. Each accessor and toString
 * wraps its work in TraceWeaver.i and TraceWeaver.o calls that share one number. Its own
 * protostuff tags start at 11, and they must stay distinct from any tag used by BaseMsgRsp fields.
 */
package com.heytap.game.instant.battle.proto.match;

import com.heytap.game.instant.common.BaseMsgRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 匹配成功通知
 */
public class MatchSuccessNotify extends BaseMsgRsp {
    /**
     * 匹配请求id
     */
    @Tag(11)
    private String matchId;
    /**
     * 匹配结果
     */
    @Tag(12)
    private MatchTableInfo matchTable;

    public MatchSuccessNotify() {
        TraceWeaver.i(60519);
        TraceWeaver.o(60519);
    }

    public String getMatchId() {
        TraceWeaver.i(60522);
        TraceWeaver.o(60522);
        return matchId;
    }

    public void setMatchId(String matchId) {
        TraceWeaver.i(60525);
        this.matchId = matchId;
        TraceWeaver.o(60525);
    }

    public MatchTableInfo getMatchTable() {
        TraceWeaver.i(60526);
        TraceWeaver.o(60526);
        return matchTable;
    }

    public void setMatchTable(MatchTableInfo matchTable) {
        TraceWeaver.i(60530);
        this.matchTable = matchTable;
        TraceWeaver.o(60530);
    }

    /**
     * Prints the nested table through its own toString, followed by the inherited code and msg,
     * e.g. MatchSuccessNotify{matchId='m1', matchTable=MatchTable{...}, code=0, msg='ok'}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(60531);
        final StringBuilder sb = new StringBuilder("MatchSuccessNotify{");
        sb.append("matchId='").append(matchId).append('\'');
        sb.append(", matchTable=").append(matchTable);
        sb.append(", code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(60531);
        return res;
    }
}
