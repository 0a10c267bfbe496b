/*
 * Response pairing a list of package names with an Integer code, serialized by protostuff by tag.
 * Three constructors cover empty, code-only and full construction.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class FilterRsp {
    /**
     * Both fields are package-private, so classes in this package can read and write them without
     * the accessors and their TraceWeaver calls.
     */
    @Tag(1)
    List<String> pkgNames;
    @Tag(2)
    Integer code;

    public FilterRsp() {
        TraceWeaver.i(67968);
        TraceWeaver.o(67968);
    }

    public FilterRsp(List<String> pkgNames, Integer code) {
        TraceWeaver.i(67969);
        this.pkgNames = pkgNames;
        this.code = code;
        TraceWeaver.o(67969);
    }

    /**
     * Sets only the code and leaves pkgNames null, so callers of getPkgNames must handle null
     * rather than an empty list.
     */
    public FilterRsp(Integer code) {
        TraceWeaver.i(67970);
        this.code = code;
        TraceWeaver.o(67970);
    }

    public Integer getCode() {
        TraceWeaver.i(67973);
        Integer result = code;
        TraceWeaver.o(67973);
        return result;
    }

    public void setCode(Integer code) {
        TraceWeaver.i(67974);
        this.code = code;
        TraceWeaver.o(67974);
    }

    public List<String> getPkgNames() {
        TraceWeaver.i(67971);
        List<String> list = pkgNames;
        TraceWeaver.o(67971);
        return list;
    }

    public void setPkgNames(List<String> pkgNames) {
        TraceWeaver.i(67972);
        this.pkgNames = pkgNames;
        TraceWeaver.o(67972);
    }

    @Override
    public String toString() {
        TraceWeaver.i(67975);
        String result = "FilterRsp{" +
                "pkgNames=" + pkgNames +
                ", code=" + code +
                '}';
        TraceWeaver.o(67975);
        return result;
    }
}
