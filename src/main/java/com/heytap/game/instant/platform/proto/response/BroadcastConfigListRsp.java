/*
 * Wraps a list of broadcast config entries as a single protostuff message under tag 1, with traced
 * accessors around that one field.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.BroadCastConfigRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BroadcastConfigListRsp {
    /**
     * The field has package access rather than private, so code in the same package can read or
     * replace it directly and skip the TraceWeaver calls in the accessors.
     */
    @Tag(1)
    List<BroadCastConfigRsp> broadCastConfigRsps;

    public void setBroadCastConfigRsps(List<BroadCastConfigRsp> broadCastConfigRsps) {
        TraceWeaver.i(68237);
        this.broadCastConfigRsps = broadCastConfigRsps;
        TraceWeaver.o(68237);
    }

    public BroadcastConfigListRsp() {
        TraceWeaver.i(68235);
        TraceWeaver.o(68235);
    }

    public List<BroadCastConfigRsp> getBroadCastConfigRsps() {
        TraceWeaver.i(68236);
        List<BroadCastConfigRsp> broadCastConfigRsps = this.broadCastConfigRsps;
        TraceWeaver.o(68236);
        return broadCastConfigRsps;
    }

    public String toString() {
        TraceWeaver.i(68238);
        String result = "BroadcastConfigListRsp{broadCastConfigRsps=" + this.broadCastConfigRsps + "}";
        TraceWeaver.o(68238);
        return result;
    }
}
