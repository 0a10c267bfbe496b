/*
 * Query body holding a list of Integer modules, a Boolean whole flag, Integer pageNo and size, and
 * a String token, each marked with a protostuff tag. The accessors store and return values
 * unchanged, and each one is wrapped in TraceWeaver.i and TraceWeaver.o calls that share a numeric
 * id.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MsgBoxQueryReq {
    @Tag(1)
    private List<Integer> modules;
    @Tag(3)
    private Integer pageNo;
    @Tag(4)
    private Integer size;
    @Tag(5)
    private String token;
    /**
     * whole is declared last but carries tag 2, between modules and pageNo. The tag number, not
     * the position in the source, identifies the field when serialized, so changing this tag
     * changes serialization while moving the declaration does not.
     */
    @Tag(2)
    private Boolean whole;


    public MsgBoxQueryReq() {
        TraceWeaver.i(68212);
        TraceWeaver.o(68212);
    }

    /**
     * Returns the stored list reference itself; setModules likewise keeps the caller's list
     * without copying it.
     */
    public List<Integer> getModules() {
        TraceWeaver.i(68213);
        List<Integer> list = modules;
        TraceWeaver.o(68213);
        return list;
    }

    public Integer getPageNo() {
        TraceWeaver.i(68215);
        Integer result = pageNo;
        TraceWeaver.o(68215);
        return result;
    }

    public Integer getSize() {
        TraceWeaver.i(68217);
        Integer result = size;
        TraceWeaver.o(68217);
        return result;
    }

    public String getToken() {
        TraceWeaver.i(68221);
        String result = token;
        TraceWeaver.o(68221);
        return result;
    }

    public Boolean getWhole() {
        TraceWeaver.i(68219);
        Boolean result = whole;
        TraceWeaver.o(68219);
        return result;
    }

    public void setModules(List<Integer> modules2) {
        TraceWeaver.i(68214);
        modules = modules2;
        TraceWeaver.o(68214);
    }

    public void setPageNo(Integer pageNo2) {
        TraceWeaver.i(68216);
        pageNo = pageNo2;
        TraceWeaver.o(68216);
    }

    public void setSize(Integer size2) {
        TraceWeaver.i(68218);
        size = size2;
        TraceWeaver.o(68218);
    }

    public void setToken(String token2) {
        TraceWeaver.i(68222);
        token = token2;
        TraceWeaver.o(68222);
    }

    public void setWhole(Boolean isWhole) {
        TraceWeaver.i(68220);
        whole = isWhole;
        TraceWeaver.o(68220);
    }

    public String toString() {
        TraceWeaver.i(68223);
        // whole is labelled isWhole here, which matches neither the field name nor the getter
        // name. Unset values print as null, and token is single-quoted.
        String result = "MsgBoxQueryReq{modules="  + modules + ", pageNo="  + pageNo + ", size="  + size + ", isWhole="  + whole + ", token='" + token + '\'' + '}';
        TraceWeaver.o(68223);
        return result;
    }
}
