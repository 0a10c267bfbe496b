/*
 * Bundles an app's package name, app name and id with an event code and a timestamp string. The
 * values are supplied either all at once through the five-argument constructor, or one by one
 * through setters after the empty constructor. No field carries an @Tag. Both constructors and
 * every accessor are wrapped in TraceWeaver entry and exit calls, each with its own number.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

public class RegulatoryInterceptReq {
    /**
     * 应用的包名
     */
    private String pkgName;
    /**
     * 应用的应用名
     */
    private String appName;
    /**
     * 应用的应用ID
     */
    private Long appId;
    /**
     * 事件类型
     */
    private Integer event;
    /**
     * 时间戳
     */
    private String timeStamp;


    /**
     * event arrives as a primitive int and is boxed into the Integer field, so this constructor
     * can never leave event null. Null passed for the other arguments is stored as is.
     */
    public RegulatoryInterceptReq(String pkgName, String appName, Long appId, int event, String timeStamp) {
        TraceWeaver.i(42724);
        this.pkgName = pkgName;
        this.appName = appName;
        this.appId = appId;
        this.event = event;
        this.timeStamp = timeStamp;
        TraceWeaver.o(42724);
    }

    public void setAppId(Long appId) {
        TraceWeaver.i(42757);
        this.appId = appId;
        TraceWeaver.o(42757);
    }


    public void setAppName(String appName) {
        TraceWeaver.i(42746);
        this.appName = appName;
        TraceWeaver.o(42746);
    }


    /**
     * Unlike the constructor, this setter takes an Integer, so it can set event back to null.
     */
    public void setEvent(Integer event) {
        TraceWeaver.i(42770);
        this.event = event;
        TraceWeaver.o(42770);
    }


    public void setPkgName(String pkgName) {
        TraceWeaver.i(42738);
        this.pkgName = pkgName;
        TraceWeaver.o(42738);
    }


    /**
     * timeStamp is kept as a String, so its format is not checked or parsed here.
     */
    public void setTimeStamp(String timeStamp) {
        TraceWeaver.i(42778);
        this.timeStamp = timeStamp;
        TraceWeaver.o(42778);
    }


    /**
     * Leaves all five fields null, including event, which the other constructor always fills.
     */
    public RegulatoryInterceptReq() {
        TraceWeaver.i(42733);
        TraceWeaver.o(42733);
    }

    public Long getAppId() {
        TraceWeaver.i(42753);
        Long appId = this.appId;
        TraceWeaver.o(42753);
        return appId;
    }

    public String getAppName() {
        TraceWeaver.i(42742);
        String appName = this.appName;
        TraceWeaver.o(42742);
        return appName;
    }

    public Integer getEvent() {
        TraceWeaver.i(42765);
        Integer event = this.event;
        TraceWeaver.o(42765);
        return event;
    }

    public String getPkgName() {
        TraceWeaver.i(42734);
        String pkgName = this.pkgName;
        TraceWeaver.o(42734);
        return pkgName;
    }

    public String getTimeStamp() {
        TraceWeaver.i(42774);
        String timeStamp = this.timeStamp;
        TraceWeaver.o(42774);
        return timeStamp;
    }
}
