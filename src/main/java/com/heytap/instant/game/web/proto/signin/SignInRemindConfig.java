/*
 * Holds the settings for sign-in reminders: client and server sign times kept as strings, a list
 * of tip entries, and a guide switch with its day count. It is a tagged data holder whose traced
 * accessors store and return field references without any checks.
 */
package com.heytap.instant.game.web.proto.signin;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SignInRemindConfig {
    /**
     * A string kept separate from serverSignTime. Nothing here parses either value or compares the
     * two.
     */
    @Tag(1)
    private String clientSignTime;
    @Tag(2)
    private List<SignTipDto> signTipDtoList;
    /**
     * Boxed, so null is possible besides true and false. Code reading it must decide how to treat
     * a missing switch.
     */
    @Tag(3)
    private Boolean signGuideSwitch;
    /**
     * A boxed Integer that may be null. No range is enforced, so zero or negative values pass
     * through unchanged.
     */
    @Tag(4)
    private Integer signGuideDay;
    @Tag(5)
    private String serverSignTime;

    /**
     * @return the clientSignTime
     */
    public String getClientSignTime() {
        TraceWeaver.i(55150);
        String clientSignTime = this.clientSignTime;
        TraceWeaver.o(55150);
        return clientSignTime;
    }

    /**
     * @return the serverSignTime
     */
    public String getServerSignTime() {
        TraceWeaver.i(55176);
        String serverSignTime = this.serverSignTime;
        TraceWeaver.o(55176);
        return serverSignTime;
    }

    /**
     * @return the signGuideDay
     */
    public Integer getSignGuideDay() {
        TraceWeaver.i(55171);
        Integer signGuideDay = this.signGuideDay;
        TraceWeaver.o(55171);
        return signGuideDay;
    }

    /**
     * @return the signGuideSwitch
     */
    public Boolean getSignGuideSwitch() {
        TraceWeaver.i(55163);
        Boolean signGuideSwitch = this.signGuideSwitch;
        TraceWeaver.o(55163);
        return signGuideSwitch;
    }

    /**
     * @return the signTipDtoList
     */
    public List<SignTipDto> getSignTipDtoList() {
        TraceWeaver.i(55157);
        List<SignTipDto> signTipDtoList = this.signTipDtoList;
        TraceWeaver.o(55157);
        return signTipDtoList;
    }

    /**
     * @param clientSignTime the clientSignTime to set
     */
    public void setClientSignTime(String clientSignTime) {
        TraceWeaver.i(55153);
        this.clientSignTime = clientSignTime;
        TraceWeaver.o(55153);
    }

    /**
     * @param serverSignTime the serverSignTime to set
     */
    public void setServerSignTime(String serverSignTime) {
        TraceWeaver.i(55179);
        this.serverSignTime = serverSignTime;
        TraceWeaver.o(55179);
    }

    /**
     * @param signGuideDay the signGuideDay to set
     */
    public void setSignGuideDay(Integer signGuideDay) {
        TraceWeaver.i(55174);
        this.signGuideDay = signGuideDay;
        TraceWeaver.o(55174);
    }

    /**
     * @param signGuideSwitch the signGuideSwitch to set
     */
    public void setSignGuideSwitch(Boolean signGuideSwitch) {
        TraceWeaver.i(55168);
        this.signGuideSwitch = signGuideSwitch;
        TraceWeaver.o(55168);
    }

    /**
     * @param signTipDtoList the signTipDtoList to set
     */
    public void setSignTipDtoList(List<SignTipDto> signTipDtoList) {
        TraceWeaver.i(55161);
        this.signTipDtoList = signTipDtoList;
        TraceWeaver.o(55161);
    }

    /**
     * Leaves all five fields null, including the list, which is not created here.
     */
    public SignInRemindConfig() {
        TraceWeaver.i(55148);
        TraceWeaver.o(55148);
    }

    @Override
    public String toString() {
        TraceWeaver.i(55181);
        // clientSignTime is quoted but serverSignTime is printed bare. The tip list contributes
        // whatever its own toString produces, and null fields print as null.
        String result = "SignInRemindConfig{clientSignTime='" + clientSignTime + '\'' +
                ", signTipDtoList=" + signTipDtoList +
                ", signGuideSwitch=" + signGuideSwitch +
                ", signGuideDay=" + signGuideDay +
                ", serverSignTime=" + serverSignTime +
                '}';
        TraceWeaver.o(55181);
        return result;
    }
}
