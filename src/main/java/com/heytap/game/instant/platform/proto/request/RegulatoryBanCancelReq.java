/*
 * Pairs an app id with a ban type in two nullable fields that are filled through setters after the
 * no-argument constructor. Unlike the tagged request classes beside it, these fields carry no @Tag
 * numbers. Each accessor is wrapped in TraceWeaver entry and exit calls.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class RegulatoryBanCancelReq {
    /**
     * 即应用id
     */
    private Long appId;
    /**
     * 封禁类型
     */
    private Integer banType;


    public void setAppId(Long appId) {
        TraceWeaver.i(68226);
        this.appId = appId;
        TraceWeaver.o(68226);
    }


    public void setBanType(Integer banType) {
        TraceWeaver.i(68228);
        this.banType = banType;
        TraceWeaver.o(68228);
    }


    /**
     * Leaves both appId and banType null until their setters are called.
     */
    public RegulatoryBanCancelReq() {
        TraceWeaver.i(68224);
        TraceWeaver.o(68224);
    }

    public Long getAppId() {
        TraceWeaver.i(68225);
        Long appId = this.appId;
        TraceWeaver.o(68225);
        return appId;
    }

    public Integer getBanType() {
        TraceWeaver.i(68227);
        Integer banType = this.banType;
        TraceWeaver.o(68227);
        return banType;
    }
}
