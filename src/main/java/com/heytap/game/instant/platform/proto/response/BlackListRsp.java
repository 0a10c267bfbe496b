/*
 * Returns a list of black list entries as one protostuff message under tag 1; the accessors pass
 * the list reference through unchanged between TraceWeaver calls.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BlackListRsp {
    @Tag(1)
    private List<BlackListInfo> blackListInfos;

    public void setBlackListInfos(List<BlackListInfo> blackListInfos) {
        TraceWeaver.i(69379);
        this.blackListInfos = blackListInfos;
        TraceWeaver.o(69379);
    }

    public BlackListRsp() {
        TraceWeaver.i(69376);
        TraceWeaver.o(69376);
    }

    public List<BlackListInfo> getBlackListInfos() {
        TraceWeaver.i(69378);
        List<BlackListInfo> blackListInfos = this.blackListInfos;
        TraceWeaver.o(69378);
        return blackListInfos;
    }

    public String toString() {
        TraceWeaver.i(69382);
        // The list is rendered by its own toString, so the output depends on each element's
        // toString, and a missing list prints as null.
        String result = "BlackListRsp{blackListInfos=" + this.blackListInfos + "}";
        TraceWeaver.o(69382);
        return result;
    }
}
