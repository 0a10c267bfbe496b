/*
 * A response wrapping a single list of MiniProgramDto entries under protostuff tag 1, with the
 * constructor, getter, setter and toString each bracketed by a TraceWeaver.i/o pair that shares
 * one id.
 */
package com.heytap.instant.game.web.proto.gameassistant.miniprogram;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MiniProgramRsp {

    @Tag(1)
    private List<MiniProgramDto> miniPrograms;

    public MiniProgramRsp() {
        TraceWeaver.i(66702);
        TraceWeaver.o(66702);
    }

    /**
     * Returns the stored list itself, or null if nothing was set; no empty default is created.
     */
    public List<MiniProgramDto> getMiniPrograms() {
        TraceWeaver.i(66703);
        List<MiniProgramDto> miniPrograms = this.miniPrograms;
        TraceWeaver.o(66703);
        return miniPrograms;
    }

    public void setMiniPrograms(List<MiniProgramDto> miniPrograms) {
        TraceWeaver.i(66704);
        this.miniPrograms = miniPrograms;
        TraceWeaver.o(66704);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66705);
        StringBuilder builder = new StringBuilder("MiniProgramRsp{miniPrograms=");
        builder.append(this.miniPrograms);
        builder.append('}');
        String s = builder.toString();
        TraceWeaver.o(66705);
        return s;
    }
}
