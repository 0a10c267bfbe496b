/*
 * Voucher data carried inside WelfareVoucherPopupRsp: an id, a name, a type, a face value and an
 * end-of-validity time, bound to protostuff tags 1 through 5. Four of the fields are boxed and
 * read back null until set. faceValue is a primitive long that defaults to 0, so a voucher with no
 * face value cannot be told apart from one worth zero. Accessors only copy the field through a
 * local between TraceWeaver.i and TraceWeaver.o calls that share an id.
 */
package com.heytap.game.instant.platform.proto.activity.welfare;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WelfareVoucherRsp {

    /**
     * 代金券ID
     */
    @Tag(value = 1)
    private Long id;

    /**
     * 代金券的名称
     */
    @Tag(value = 2)
    private String vouName;

    /**
     * 代金券类型
     */
    @Tag(value = 3)
    private Integer vouType;

    /**
     * 面值
     */
    @Tag(value = 4)
    private long faceValue;

    /**
     * 结束截止时间
     */
    @Tag(value = 5)
    private Long validEndTime;


    public WelfareVoucherRsp() {
        TraceWeaver.i(64512);
        TraceWeaver.o(64512);
    }

    public Long getId() {
        TraceWeaver.i(64514);
        Long id = this.id;
        TraceWeaver.o(64514);
        return id;
    }

    public void setId(Long id) {
        TraceWeaver.i(64516);
        this.id = id;
        TraceWeaver.o(64516);
    }

    public String getVouName() {
        TraceWeaver.i(64520);
        String vouName = this.vouName;
        TraceWeaver.o(64520);
        return vouName;
    }

    public void setVouName(String vouName) {
        TraceWeaver.i(64524);
        this.vouName = vouName;
        TraceWeaver.o(64524);
    }

    /**
     * vouType is an Integer, so callers that compare or switch on it must handle null before
     * unboxing.
     */
    public Integer getVouType() {
        TraceWeaver.i(64526);
        Integer vouType = this.vouType;
        TraceWeaver.o(64526);
        return vouType;
    }

    public void setVouType(Integer vouType) {
        TraceWeaver.i(64529);
        this.vouType = vouType;
        TraceWeaver.o(64529);
    }

    /**
     * Never returns null; the result is 0 when no face value was set or received.
     */
    public long getFaceValue() {
        TraceWeaver.i(64533);
        long faceValue = this.faceValue;
        TraceWeaver.o(64533);
        return faceValue;
    }

    public void setFaceValue(long faceValue) {
        TraceWeaver.i(64537);
        this.faceValue = faceValue;
        TraceWeaver.o(64537);
    }

    /**
     * validEndTime is returned exactly as stored, with no unit conversion or expiry check here.
     */
    public Long getValidEndTime() {
        TraceWeaver.i(64538);
        Long validEndTime = this.validEndTime;
        TraceWeaver.o(64538);
        return validEndTime;
    }

    public void setValidEndTime(Long validEndTime) {
        TraceWeaver.i(64541);
        this.validEndTime = validEndTime;
        TraceWeaver.o(64541);
    }

    @Override
    public String toString() {
        TraceWeaver.i(64545);
        // faceValue always prints as a number, 0 when unset, while the boxed fields print null
        // when unset.
        String result = "WelfareVoucherInfo{" +
                "id=" + id +
                ", vouName='" + vouName + '\'' +
                ", vouType=" + vouType +
                ", faceValue=" + faceValue +
                ", validEndTime=" + validEndTime +
                '}';
        TraceWeaver.o(64545);
        return result;
    }
}
