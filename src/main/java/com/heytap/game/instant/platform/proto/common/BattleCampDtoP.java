/*
 * Groups one camp's integer id with a list of UserInfoDtoP entries as a single protostuff message
 * under tags 1 and 2. The setters store what they are given and the getters hand it back, inside
 * TraceWeaver.i and TraceWeaver.o pairs.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BattleCampDtoP {
    @Tag(value = 1)
    private int battleCampID;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * later edits to the list show up in this object. The field is null if never set.
     */
    @Tag(value = 2)
    private List<UserInfoDtoP> userInfoDtoList;

    public BattleCampDtoP() {
        TraceWeaver.i(58138);
        TraceWeaver.o(58138);
    }

    public void setBattleCampID(int battleCampID) {
        TraceWeaver.i(58143);
        this.battleCampID = battleCampID;
        TraceWeaver.o(58143);
    }

    public int getBattleCampID() {
        TraceWeaver.i(58141);

        TraceWeaver.o(58141);
        return battleCampID;
    }

    public void setUserInfoDtoList(List<UserInfoDtoP> userInfoDtoList) {
        TraceWeaver.i(58148);
        this.userInfoDtoList = userInfoDtoList;
        TraceWeaver.o(58148);
    }

    public List<UserInfoDtoP> getUserInfoDtoList() {
        TraceWeaver.i(58146);

        TraceWeaver.o(58146);
        return userInfoDtoList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(58152);
        // The list is rendered by its own toString, which prints each UserInfoDtoP entry, or null
        // when no list was set.
        String result="BattleCampDtoP{" +
                "battleCampID=" + battleCampID +
                ", userInfoDtoList=" + userInfoDtoList +
                '}'; TraceWeaver.o(58152);
        return result;
    }
}
