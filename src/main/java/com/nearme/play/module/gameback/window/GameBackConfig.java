/*
 * Holds the go-back floating window settings, each kept as an unparsed String, so callers must
 * convert and validate them. GameBackInvisibleWhiteList.isLocalCondition gets this object from
 * SuspendWindowConfigManager and parses floatingPermissionShowTime as a float count of minutes.
 * Every accessor is bracketed by TraceWeaver.i and TraceWeaver.o with a matching id.
 */
package com.nearme.play.module.gameback.window;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameBackConfig {
    /**
     * Stored and returned exactly as given; nothing in this class reads or interprets it.
     */
    private String floatingNextShowTime;

    // 未开启权限时，离开多少分钟后再回来才满足提示条件
    private String floatingPermissionShowTime;

    //开关判断
    private String floatingSwitch;

    //最低引擎版本
    private String lowestEngineVersion;

    //版本判断
    private String version;

    /**
     * Writes floatingNextShowTime; this pair is spelled setFloatingNextShowTIme and
     * getFloatingNextShowTIme, so callers must use that exact spelling.
     */
    public void setFloatingNextShowTIme(String format) {
        TraceWeaver.i(123565);
        this.floatingNextShowTime = format;
        TraceWeaver.o(123565);
    }

    /**
     * isLocalCondition can only pass if this value parses with Float.parseFloat; an empty or
     * non-numeric string makes that check return false.
     */
    public void setFloatingPermissionShowTime(String floatingPermissionShowTime) {
        TraceWeaver.i(123578);
        this.floatingPermissionShowTime = floatingPermissionShowTime;
        TraceWeaver.o(123578);
    }

    public void setFloatingSwitch(String floatingSwitch) {
        TraceWeaver.i(123589);
        this.floatingSwitch = floatingSwitch;
        TraceWeaver.o(123589);
    }

    public void setLowestEngineVersion(String format) {
        TraceWeaver.i(123596);
        this.lowestEngineVersion = format;
        TraceWeaver.o(123596);
    }

    public void setVersion(String format) {
        TraceWeaver.i(123556);
        this.version = format;
        TraceWeaver.o(123556);
    }

    public GameBackConfig() {
        TraceWeaver.i(123551);
        TraceWeaver.o(123551);
    }

    public String getFloatingNextShowTIme() {
        TraceWeaver.i(123571);
        String floatingNextShowTime = this.floatingNextShowTime;
        TraceWeaver.o(123571);
        return floatingNextShowTime;
    }


    public String getFloatingPermissionShowTime() {
        TraceWeaver.i(123582);
        String floatingPermissionShowTime = this.floatingPermissionShowTime;
        TraceWeaver.o(123582);
        return floatingPermissionShowTime;
    }

    public String getFloatingSwitch() {
        TraceWeaver.i(123594);
        String floatingSwitch = this.floatingSwitch;
        TraceWeaver.o(123594);
        return floatingSwitch;
    }

    public String getLowestEngineVersion() {
        TraceWeaver.i(123600);
        String lowestEngineVersion = this.lowestEngineVersion;
        TraceWeaver.o(123600);
        return lowestEngineVersion;
    }

    public String getVersion() {
        TraceWeaver.i(123561);
        String version = this.version;
        TraceWeaver.o(123561);
        return version;
    }
}
