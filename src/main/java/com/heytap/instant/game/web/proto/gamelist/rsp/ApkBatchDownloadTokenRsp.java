/*
 * Response holding a map of download tokens, serialized by protostuff through the @Tag field
 * numbers; every method wraps its body in TraceWeaver.i and TraceWeaver.o calls that share one
 * number, and getters copy the field into a local so the closing call runs before the return.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Map;

public class ApkBatchDownloadTokenRsp {
    public ApkBatchDownloadTokenRsp() {
        TraceWeaver.i(65519);
        TraceWeaver.o(65519);
    }

    /**
     * 批量生成的下载token
     */
    @Tag(1)
    private Map<String, String> apkBatchToken;

    public Map<String, String> getApkBatchToken() {
        TraceWeaver.i(65520);
        Map<String, String> map = apkBatchToken;
        TraceWeaver.o(65520);
        return map;
    }

    public void setApkBatchToken(Map<String, String> apkBatchToken) {
        TraceWeaver.i(65521);
        this.apkBatchToken = apkBatchToken;
        TraceWeaver.o(65521);
    }

    @Override
    public String toString() {
        TraceWeaver.i(65522);
        StringBuilder sb = new StringBuilder();
        sb.append("ApkBatchDownloadTokenRsp{");
        sb.append("apkBatchToken=");
        // An unset map prints as null; a filled one prints through the Map's own toString.
        sb.append(apkBatchToken);
        sb.append('}');
        String string = sb.toString();
        TraceWeaver.o(65522);
        return string;
    }
}
