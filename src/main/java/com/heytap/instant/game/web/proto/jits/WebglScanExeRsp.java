/*
 * Response holding a single scan identifier; unlike the other classes here, its field has no
 * protostuff @Tag.
 */
package com.heytap.instant.game.web.proto.jits;

import com.dalreren.perftest.trace.TraceWeaver;

public class WebglScanExeRsp {
    /**
     * Boxed Integer, so an unset id stays null and getScanId can return null; unboxing that result
     * into an int would throw NullPointerException.
     */
    private Integer scanId;

    public void setScanId(Integer scanId) {
        TraceWeaver.i(45265);
        this.scanId = scanId;
        TraceWeaver.o(45265);
    }

    public WebglScanExeRsp() {
        TraceWeaver.i(45251);
        TraceWeaver.o(45251);
    }

    public Integer getScanId() {
        TraceWeaver.i(45259);
        Integer value = this.scanId;
        TraceWeaver.o(45259);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(45271);
        String text = "WebglScanExeRsp{scanId=" + this.scanId + "}";
        TraceWeaver.o(45271);
        return text;
    }
}
