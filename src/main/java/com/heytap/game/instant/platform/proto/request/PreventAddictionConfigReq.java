/*
 * Holds a package name and a numeric id for a request, with @ApiModel and @ApiModelProperty for
 * Swagger documentation and @Tag for protostuff serialization. It has only TraceWeaver-wrapped
 * getters and setters and no toString.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "\u9632\u6c89\u8ff7\u5165\ufffd?", value = "PreventAddictionConfigReq")
public class PreventAddictionConfigReq {

    @ApiModelProperty("游戏包名")
    @Tag(1)
    private String packageName;

    /**
     * appId is a primitive long, so it defaults to 0 and cannot be null, and a request where
     * setAppId is never called looks the same as one set to 0.
     */
    @ApiModelProperty("游戏id")
    @Tag(2)
    private long appId;

    public PreventAddictionConfigReq() {
        TraceWeaver.i(53311);
        TraceWeaver.o(53311);
    }

    public String getPackageName() {
        TraceWeaver.i(53317);
        String packageName = this.packageName;
        TraceWeaver.o(53317);
        return packageName;
    }

    public long getAppId() {
        TraceWeaver.i(53325);
        long appId = this.appId;
        TraceWeaver.o(53325);
        return appId;
    }

    public void setPackageName(String packageName) {
        TraceWeaver.i(53322);
        this.packageName = packageName;
        TraceWeaver.o(53322);
    }

    public void setAppId(long appId) {
        TraceWeaver.i(53332);
        this.appId = appId;
        TraceWeaver.o(53332);
    }
}
