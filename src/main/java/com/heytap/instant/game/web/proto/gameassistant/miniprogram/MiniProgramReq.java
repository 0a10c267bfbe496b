/*
 * A request that sends an oppoToken, a package name and a list of ProgramNameDto entries, each
 * pairing a name with a channel and a play time, encoded by protostuff under tags 1 to 3. The
 * accessors and toString are each bracketed by a TraceWeaver.i/o pair with one id.
 */
package com.heytap.instant.game.web.proto.gameassistant.miniprogram;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MiniProgramReq {

    @Tag(1)
    private String oppoToken;

    @Tag(2)
    private String pkgName;

    /**
     * The element type is ProgramNameDto from the same package, and a null list and an empty list
     * are both kept as given.
     */
    @Tag(3)
    private List<ProgramNameDto> miniProgramNames;

    public MiniProgramReq() {
        TraceWeaver.i(48123);
        TraceWeaver.o(48123);
    }

    public String getOppoToken() {
        TraceWeaver.i(48126);
        String oppoToken = this.oppoToken;
        TraceWeaver.o(48126);
        return oppoToken;
    }

    public String getPkgName() {
        TraceWeaver.i(48130);
        String pkgName = this.pkgName;
        TraceWeaver.o(48130);
        return pkgName;
    }

    public List<ProgramNameDto> getMiniProgramNames() {
        TraceWeaver.i(48137);
        List<ProgramNameDto> miniProgramNames = this.miniProgramNames;
        TraceWeaver.o(48137);
        return miniProgramNames;
    }

    public void setOppoToken(String oppoToken) {
        TraceWeaver.i(48128);
        this.oppoToken = oppoToken;
        TraceWeaver.o(48128);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(48134);
        this.pkgName = pkgName;
        TraceWeaver.o(48134);
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this request.
     */
    public void setMiniProgramNames(List<ProgramNameDto> miniProgramNames) {
        TraceWeaver.i(48139);
        this.miniProgramNames = miniProgramNames;
        TraceWeaver.o(48139);
    }

    @Override
    public String toString() {
        TraceWeaver.i(48142);
        StringBuilder builder = new StringBuilder("MiniProgramReq{oppoToken='");
        builder.append(this.oppoToken);
        builder.append('\'');
        builder.append(", pkgName='");
        builder.append(this.pkgName);
        builder.append('\'');
        // The list prints through its own toString, for example miniProgramNames=null when unset.
        builder.append(", miniProgramNames=");
        builder.append(this.miniProgramNames);
        builder.append('}');
        String s = builder.toString();
        TraceWeaver.o(48142);
        return s;
    }
}
