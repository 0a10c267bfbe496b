/*
 * A match rule reply that adds no fields to BaseMsgRsp and only overrides toString, which prints
 * the inherited code and msg fields with msg in single quotes.
 */
package com.heytap.game.instant.battle.proto.match;

import com.heytap.game.instant.common.BaseMsgRsp;
import com.dalreren.perftest.trace.TraceWeaver;

public class MatchRuleRsp extends BaseMsgRsp {
    public MatchRuleRsp() {
        TraceWeaver.i(49944);
        TraceWeaver.o(49944);
    }

    @Override
    public String toString() {
        TraceWeaver.i(49945);
        String sb = "MatchRuleRsp{" + "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
        TraceWeaver.o(49945);
        return sb;
    }
}
