/*
 * Attributes of a game on an external channel: an applet id, a WeChat app id and a cps status,
 * serialized by protostuff by tag number. Each accessor is bracketed by TraceWeaver.i and
 * TraceWeaver.o calls with one shared number.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ExternalChannelGameAttr {
    /**
     * 小程序的id
     */
    @Tag(1)
    private String appletId;
    /**
     * 微信的appId
     */
    @Tag(2)
    private String wxAppId;
    /**
     * The status is a boxed Integer, so an absent status stays null rather than 0, and callers
     * that compare it with an int must check for null first.
     */
    @Tag(3)
    private Integer cpsStatus;

    public ExternalChannelGameAttr() {
        TraceWeaver.i(45106);
        TraceWeaver.o(45106);
    }

    public String getAppletId() {
        TraceWeaver.i(45112);
        String result = appletId;
        TraceWeaver.o(45112);
        return result;
    }

    public void setAppletId(String appletId) {
        TraceWeaver.i(45120);
        this.appletId = appletId;
        TraceWeaver.o(45120);
    }

    public Integer getCpsStatus() {
        TraceWeaver.i(45136);
        Integer result = cpsStatus;
        TraceWeaver.o(45136);
        return result;
    }

    public void setCpsStatus(Integer cpsStatus) {
        TraceWeaver.i(45141);
        this.cpsStatus = cpsStatus;
        TraceWeaver.o(45141);
    }

    public String getWxAppId() {
        TraceWeaver.i(45125);
        String result = wxAppId;
        TraceWeaver.o(45125);
        return result;
    }

    public void setWxAppId(String wxAppId) {
        TraceWeaver.i(45130);
        this.wxAppId = wxAppId;
        TraceWeaver.o(45130);
    }

    @Override
    public String toString() {
        TraceWeaver.i(45146);
        // The string ids are quoted and cpsStatus is not, so an empty instance prints
        // appletId='null', wxAppId='null', cpsStatus=null.
        String result = "ExternalChannelGameAttr{" +
                "appletId='" + appletId + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", cpsStatus=" + cpsStatus +
                '}';
        TraceWeaver.o(45146);
        return result;
    }
}
