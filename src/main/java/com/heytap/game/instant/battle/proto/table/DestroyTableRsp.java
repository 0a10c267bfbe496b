/*
 * Result of a table teardown that carries nothing beyond the code and msg inherited from
 * BaseMsgRsp, which toString prints as DestroyTableRsp{code=0, msg='ok'} for code 0 and msg ok.
 */
package com.heytap.game.instant.battle.proto.table;

import com.heytap.game.instant.common.BaseMsgRsp;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 销毁牌桌返回结果
 */
public class DestroyTableRsp extends BaseMsgRsp {


    public DestroyTableRsp() {
        TraceWeaver.i(55558);
        TraceWeaver.o(55558);
    }

    @Override
    public String toString() {
        TraceWeaver.i(55562);
        final StringBuilder sb = new StringBuilder("DestroyTableRsp{");
        sb.append("code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        sb.append('}');
        String res = sb.toString();
        TraceWeaver.o(55562);
        return res;
    }
}
