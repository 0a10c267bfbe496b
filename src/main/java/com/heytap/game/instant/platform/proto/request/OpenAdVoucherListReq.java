/*
 * Paged list request with Integer gameSource, pageNo and pageSize plus String pkgName and
 * oppoToken, numbered as protostuff tags 1 to 5 in declaration order. The class only stores and
 * returns these values. The constructor and each accessor body run between TraceWeaver.i and
 * TraceWeaver.o calls sharing one numeric id.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class OpenAdVoucherListReq {
    /**
     * Every field is a boxed Integer or a String, so each stays null until set; this lets a reader
     * tell an absent page number or page size apart from zero.
     */
    @Tag(1)
    private Integer gameSource;
    @Tag(2)
    private String pkgName;
    @Tag(3)
    private Integer pageNo;
    @Tag(4)
    private Integer pageSize;
    @Tag(5)
    private String oppoToken;

    public OpenAdVoucherListReq() {
        TraceWeaver.i(50544);
        TraceWeaver.o(50544);
    }

    public Integer getGameSource() {
        TraceWeaver.i(50549);
        Integer gameSource = this.gameSource;
        TraceWeaver.o(50549);
        return gameSource;
    }

    public String getOppoToken() {
        TraceWeaver.i(50584);
        String oppoToken = this.oppoToken;
        TraceWeaver.o(50584);
        return oppoToken;
    }

    public Integer getPageNo() {
        TraceWeaver.i(50566);
        Integer pageNo = this.pageNo;
        TraceWeaver.o(50566);
        return pageNo;
    }

    public Integer getPageSize() {
        TraceWeaver.i(50577);
        Integer pageSize = this.pageSize;
        TraceWeaver.o(50577);
        return pageSize;
    }

    public String getPkgName() {
        TraceWeaver.i(50556);
        String pkgName = this.pkgName;
        TraceWeaver.o(50556);
        return pkgName;
    }

    public void setGameSource(Integer gameSource) {
        TraceWeaver.i(50554);
        this.gameSource = gameSource;
        TraceWeaver.o(50554);
    }

    /**
     * The parameter is named token, but the value lands in oppoToken and is read back through
     * getOppoToken.
     */
    public void setOppoToken(String token) {
        TraceWeaver.i(50586);
        this.oppoToken = token;
        TraceWeaver.o(50586);
    }

    public void setPageNo(Integer pageNo) {
        TraceWeaver.i(50570);
        this.pageNo = pageNo;
        TraceWeaver.o(50570);
    }

    public void setPageSize(Integer pageSize) {
        TraceWeaver.i(50582);
        this.pageSize = pageSize;
        TraceWeaver.o(50582);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(50561);
        this.pkgName = pkgName;
        TraceWeaver.o(50561);
    }

    public String toString() {
        TraceWeaver.i(50590);
        // pkgName and oppoToken are single-quoted and the Integers are not. gameSource 1, pageNo 1
        // and pageSize 20 with the strings unset gives OpenAdVoucherListReq{gameSource=1,
        // pkgName='null', pageNo=1, pageSize=20, oppoToken='null'}.
        String result = "OpenAdVoucherListReq{gameSource=" + this.gameSource + ", pkgName='" + this.pkgName + '\'' + ", pageNo=" + this.pageNo + ", pageSize=" + this.pageSize + ", oppoToken='" + this.oppoToken + '\'' + '}';
        TraceWeaver.o(50590);
        return result;
    }
}
