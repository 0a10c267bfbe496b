/*
 * Reports whether an upload succeeded as one boolean, read through isUploadResult and set through
 * setUploadResult, with each call bracketed by TraceWeaver.i and TraceWeaver.o.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description : 上报返回
 */
public class UploadRsp {

    /**
     * Primitive, package-visible and without a tag; a new UploadRsp holds false until
     * setUploadResult(true) is called.
     */
    boolean uploadResult;

    public void setUploadResult(boolean uploadResult) {
        TraceWeaver.i(57044);
        this.uploadResult = uploadResult;
        TraceWeaver.o(57044);
    }

    public UploadRsp() {
        TraceWeaver.i(57038);
        TraceWeaver.o(57038);
    }

    public boolean isUploadResult() {
        TraceWeaver.i(57041);
        boolean uploadResult = this.uploadResult;
        TraceWeaver.o(57041);
        return uploadResult;
    }

    @Override
    public String toString() {
        TraceWeaver.i(57047);
        StringBuilder sb = new StringBuilder();
        sb.append("UploadRsp{");
        sb.append("uploadResult=");
        sb.append(this.uploadResult);
        sb.append('}');
        String s = sb.toString();
        TraceWeaver.o(57047);
        return s;
    }
}
