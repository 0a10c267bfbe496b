/*
 * Holds the six parameters of a paged request as a plain data holder that protostuff can
 * serialize, with each field bound to a fixed wire number by its @Tag. Callers fill it through the
 * setters and read it back through the getters, and no method checks, converts or defaults a
 * value. Every method body sits between TraceWeaver.i and TraceWeaver.o calls that take the same
 * number, and that number differs from method to method.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class OpenKebiVoucherListReq {
    /**
     * Tags 1 to 6 fix each field's place in the serialized form, so renumbering or reusing one
     * makes data written with the old numbers decode into the wrong field.
     */
    @Tag(1)
    private Integer gameSource;

    @Tag(2)
    private String pkgName;

    /**
     * pageNo and pageSize are boxed, so an unset value stays null rather than 0, and nothing here
     * rejects zero or negative numbers.
     */
    @Tag(3)
    private Integer pageNo;

    @Tag(4)
    private Integer pageSize;

    @Tag(5)
    private String oppoToken;

    @Tag(6)
    private String channelUid;

    /**
     * Leaves every field null, so the object holds values only after its setters are called.
     */
    public OpenKebiVoucherListReq() {
        TraceWeaver.i(64875);
        TraceWeaver.o(64875);
    }

    public Integer getGameSource() {
        TraceWeaver.i(64877);
        Integer gameSource = this.gameSource;
        TraceWeaver.o(64877);
        return gameSource;
    }

    public String getPkgName() {
        TraceWeaver.i(64884);
        String pkgName = this.pkgName;
        TraceWeaver.o(64884);
        return pkgName;
    }

    public Integer getPageNo() {
        TraceWeaver.i(64888);
        Integer pageNo = this.pageNo;
        TraceWeaver.o(64888);
        return pageNo;
    }

    public Integer getPageSize() {
        TraceWeaver.i(64893);
        Integer pageSize = this.pageSize;
        TraceWeaver.o(64893);
        return pageSize;
    }

    public String getOppoToken() {
        TraceWeaver.i(64898);
        String oppoToken = this.oppoToken;
        TraceWeaver.o(64898);
        return oppoToken;
    }

    public String getChannelUid() {
        TraceWeaver.i(64902);
        String channelUid = this.channelUid;
        TraceWeaver.o(64902);
        return channelUid;
    }

    public void setGameSource(Integer gameSource) {
        TraceWeaver.i(64882);
        this.gameSource = gameSource;
        TraceWeaver.o(64882);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(64885);
        this.pkgName = pkgName;
        TraceWeaver.o(64885);
    }

    public void setPageNo(Integer pageNo) {
        TraceWeaver.i(64891);
        this.pageNo = pageNo;
        TraceWeaver.o(64891);
    }

    public void setPageSize(Integer pageSize) {
        TraceWeaver.i(64895);
        this.pageSize = pageSize;
        TraceWeaver.o(64895);
    }

    public void setOppoToken(String oppoToken) {
        TraceWeaver.i(64899);
        this.oppoToken = oppoToken;
        TraceWeaver.o(64899);
    }

    public void setChannelUid(String channelUid) {
        TraceWeaver.i(64904);
        this.channelUid = channelUid;
        TraceWeaver.o(64904);
    }

    @Override
    public String toString() {
        TraceWeaver.i(64907);
        // Strings are wrapped in single quotes and numbers are not, so an unset pkgName prints as
        // pkgName='null' while an unset pageNo prints as pageNo=null.
        String result = "OpenKebiVoucherListReq{gameSource=" + gameSource + ", pkgName='" + pkgName + '\'' + ", pageNo=" + pageNo + ", pageSize=" + pageSize + ", oppoToken='" + oppoToken + '\'' + ", channelUid='" + channelUid + '\'' + '}';
        TraceWeaver.o(64907);
        return result;
    }
}
