/*
 * Holds a push reminder under protostuff tags 1 to 4: an int target type with a string target
 * value, a RemindContentDTO body and a list of package names. The one-argument constructor sets
 * only the body. It leaves targetType at 0, and targetValue and pkgNameList stay null until their
 * setters run.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class PushRemindInfoDTO {

    /**
     * targetType is a primitive int, so 0 is both the default and a value a caller can set; this
     * class cannot tell the two apart.
     */
    @Tag(1)
    private int targetType;

    @Tag(2)
    private String targetValue;

    @Tag(3)
    private RemindContentDTO remindContentDTO;

    @Tag(4)
    private List<String> pkgNameList;


    /**
     * The list is stored as passed, not copied, so later changes to it are visible here; null and
     * empty lists are both accepted.
     */
    public void setPkgNameList(List<String> pkgNameList) {
        TraceWeaver.i(60870);
        this.pkgNameList = pkgNameList;
        TraceWeaver.o(60870);
    }

    public void setRemindContentDTO(RemindContentDTO remindContentDTO) {
        TraceWeaver.i(60864);
        this.remindContentDTO = remindContentDTO;
        TraceWeaver.o(60864);
    }

    public void setTargetType(int targetType) {
        TraceWeaver.i(60854);
        this.targetType = targetType;
        TraceWeaver.o(60854);
    }

    public void setTargetValue(String targetValue) {
        TraceWeaver.i(60859);
        this.targetValue = targetValue;
        TraceWeaver.o(60859);
    }

    public PushRemindInfoDTO() {
        TraceWeaver.i(60847);
        TraceWeaver.o(60847);
    }

    public PushRemindInfoDTO(RemindContentDTO remindContentDTO) {
        TraceWeaver.i(60849);
        this.remindContentDTO = remindContentDTO;
        TraceWeaver.o(60849);
    }

    public List<String> getPkgNameList() {
        TraceWeaver.i(60867);
        List<String> pkgNameList = this.pkgNameList;
        TraceWeaver.o(60867);
        return pkgNameList;
    }

    public RemindContentDTO getRemindContentDTO() {
        TraceWeaver.i(60861);
        RemindContentDTO remindContentDTO = this.remindContentDTO;
        TraceWeaver.o(60861);
        return remindContentDTO;
    }

    public int getTargetType() {
        TraceWeaver.i(60851);
        int targetType = this.targetType;
        TraceWeaver.o(60851);
        return targetType;
    }

    public String getTargetValue() {
        TraceWeaver.i(60857);
        String targetValue = this.targetValue;
        TraceWeaver.o(60857);
        return targetValue;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60875);
        // remindContentDTO and pkgNameList print through their own toString, and only targetValue
        // is quoted.
        String result = "PushRemindInfoDTO{targetType=" + this.targetType + ", targetValue='" + this.targetValue + "', remindContentDTO=" + this.remindContentDTO + ", pkgNameList=" + this.pkgNameList + "}";
        TraceWeaver.o(60875);
        return result;
    }
}
