/*
 * Carries three boxed integers, scanStatus, renderingType and scanId, under protostuff tags 1 to
 * 3. The accessors are declared in a different order from the tags, which has no effect because
 * fields are matched by tag number. Nothing here maps the integer codes to meanings or checks
 * their ranges.
 */
package com.heytap.instant.game.web.proto.jits;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class WebglScanRsp {
    /**
     * All three fields are Integer rather than int, so an unset value stays null and can be told
     * apart from a real 0.
     */
    @Tag(value=1)
    private Integer scanStatus;
    @Tag(value=2)
    private Integer renderingType;
    @Tag(value=3)
    private Integer scanId;

    public WebglScanRsp() {
        TraceWeaver.i(66120);
        TraceWeaver.o(66120);
    }

    public Integer getRenderingType() {
        TraceWeaver.i(66123);
        Integer renderingType = this.renderingType;
        TraceWeaver.o(66123);
        return renderingType;
    }

    public Integer getScanId() {
        TraceWeaver.i(66125);
        Integer scanId = this.scanId;
        TraceWeaver.o(66125);
        return scanId;
    }

    public Integer getScanStatus() {
        TraceWeaver.i(66121);
        Integer scanStatus = this.scanStatus;
        TraceWeaver.o(66121);
        return scanStatus;
    }

    public void setRenderingType(Integer renderingType) {
        TraceWeaver.i(66124);
        this.renderingType = renderingType;
        TraceWeaver.o(66124);
    }

    public void setScanId(Integer scanId) {
        TraceWeaver.i(66126);
        this.scanId = scanId;
        TraceWeaver.o(66126);
    }

    public void setScanStatus(Integer scanStatus) {
        TraceWeaver.i(66122);
        this.scanStatus = scanStatus;
        TraceWeaver.o(66122);
    }

    public String toString() {
        TraceWeaver.i(66127);
        // Prints the three integers without quotes, showing null for any that was never set.
        String result = "WebglScanReq{scanStatus=" + this.scanStatus + ", renderingType=" + this.renderingType + ", scanId=" + this.scanId + '}';
        TraceWeaver.o(66127);
        return result;
    }
}
