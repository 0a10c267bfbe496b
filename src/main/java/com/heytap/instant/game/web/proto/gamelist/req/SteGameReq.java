/*
 * Carries a play type and a client version code as a two-field protostuff message, with getters,
 * setters and toString each framed by a numbered TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SteGameReq {

    /**
     * Boxed, unlike the int playType in IncrGameOLCountReq, so here an unset play type is null,
     * not 0.
     */
    @Tag(1)
    private Integer playType;

    /**
     * Defaults to 0, so toString prints SteGameReq{playType=null, clientVersionCode=0} for a fresh
     * instance.
     */
    @Tag(2)
    private Long clientVersionCode = 0L;

    public SteGameReq() {
        TraceWeaver.i(68473);
        TraceWeaver.o(68473);
    }

    public void setClientVersionCode(Long clientVersionCode) {
        TraceWeaver.i(68477);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(68477);
    }

    public void setPlayType(Integer playType) {
        TraceWeaver.i(68475);
        this.playType = playType;
        TraceWeaver.o(68475);
    }

    public Long getClientVersionCode() {
        TraceWeaver.i(68476);
        Long clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(68476);
        return clientVersionCode;
    }

    public Integer getPlayType() {
        TraceWeaver.i(68474);
        Integer playType = this.playType;
        TraceWeaver.o(68474);
        return playType;
    }

    public String toString() {
        TraceWeaver.i(68478);
        StringBuilder sb = new StringBuilder("SteGameReq{");
        sb.append("playType=");
        sb.append(this.playType);
        sb.append(", clientVersionCode=");
        sb.append(this.clientVersionCode);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(68478);
        return result;
    }
}
