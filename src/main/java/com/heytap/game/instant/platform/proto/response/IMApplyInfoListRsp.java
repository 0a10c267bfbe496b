/*
 * Wraps a list of IMApplyInfo entries as protostuff field 1 for a response, with traced accessors
 * and a toString that prints the list.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMApplyInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class IMApplyInfoListRsp {

    @Tag(1)
    private List<IMApplyInfo> applyInfos;

    /**
     * Keeps the caller's list itself rather than a copy, so getApplyInfos returns that same list
     * and changes made through either reference are shared. A null list is stored as null.
     */
    public void setApplyInfos(List<IMApplyInfo> applyInfos) {
        TraceWeaver.i(53439);
        this.applyInfos = applyInfos;
        TraceWeaver.o(53439);
    }

    public IMApplyInfoListRsp() {
        TraceWeaver.i(53421);
        TraceWeaver.o(53421);
    }

    public List<IMApplyInfo> getApplyInfos() {
        TraceWeaver.i(53434);
        List<IMApplyInfo> applyInfos = this.applyInfos;
        TraceWeaver.o(53434);
        return applyInfos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(53427);
        String text = "IMApplyInfoListRsp{applyInfos=" + applyInfos + '}';
        TraceWeaver.o(53427);
        return text;
    }
}
