/*
 * Bundles, under protostuff tags 1 to 6, a battle id, a list of InviteUserInfoP entries (each a
 * uid with a status), game info, a status text, an int location and an Integer code. Both
 * constructors set code to 0, so it is non-null unless setCode(null) runs later. The four-argument
 * constructor fills battle id, user list, game info and location, but it leaves status null.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class InviteMatchRspDtoP {
    @Tag(1)
    private String battleID;
    /**
     * The list is kept by reference in both the setter and the four-argument constructor, so later
     * changes to the caller's list show up here; null and empty lists are both accepted.
     */
    @Tag(2)
    private List<InviteUserInfoP> userInfoList;
    @Tag(3)
    private GameInfoDtoP gameInfoDtoP;
    @Tag(4)
    private String status;
    /**
     * location is a primitive int and stays 0 when the no-argument constructor is used and
     * setLocation never runs.
     */
    @Tag(5)
    private int location;
    @Tag(6)
    private Integer code;



    public void setBattleID(String battleID) {
        TraceWeaver.i(67608);
        this.battleID = battleID;
        TraceWeaver.o(67608);
    }

    public void setCode(Integer code) {
        TraceWeaver.i(67606);
        this.code = code;
        TraceWeaver.o(67606);
    }

    public void setGameInfoDtoP(GameInfoDtoP gameInfoDtoP) {
        TraceWeaver.i(67616);
        this.gameInfoDtoP = gameInfoDtoP;
        TraceWeaver.o(67616);
    }

    public void setLocation(int location) {
        TraceWeaver.i(67614);
        this.location = location;
        TraceWeaver.o(67614);
    }

    public void setStatus(String status) {
        TraceWeaver.i(67612);
        this.status = status;
        TraceWeaver.o(67612);
    }

    public void setUserInfoList(List<InviteUserInfoP> userInfoList) {
        TraceWeaver.i(67610);
        this.userInfoList = userInfoList;
        TraceWeaver.o(67610);
    }

    public InviteMatchRspDtoP() {
        TraceWeaver.i(67603);
        this.code = 0;
        TraceWeaver.o(67603);
    }

    /**
     * Arguments are stored without checks, so a null list or game info passes straight through.
     */
    public InviteMatchRspDtoP(String battleID, List<InviteUserInfoP> userInfoList, GameInfoDtoP gameInfoDtoP, int location) {
        TraceWeaver.i(67604);
        this.code = 0;
        this.battleID = battleID;
        this.userInfoList = userInfoList;
        this.location = location;
        this.gameInfoDtoP = gameInfoDtoP;
        TraceWeaver.o(67604);
    }

    public String getBattleID() {
        TraceWeaver.i(67607);
        String battleID = this.battleID;
        TraceWeaver.o(67607);
        return battleID;
    }

    public Integer getCode() {
        TraceWeaver.i(67605);
        Integer code = this.code;
        TraceWeaver.o(67605);
        return code;
    }

    public GameInfoDtoP getGameInfoDtoP() {
        TraceWeaver.i(67615);
        GameInfoDtoP gameInfoDtoP = this.gameInfoDtoP;
        TraceWeaver.o(67615);
        return gameInfoDtoP;
    }

    public int getLocation() {
        TraceWeaver.i(67613);
        int location = this.location;
        TraceWeaver.o(67613);
        return location;
    }

    public String getStatus() {
        TraceWeaver.i(67611);
        String status = this.status;
        TraceWeaver.o(67611);
        return status;
    }

    public List<InviteUserInfoP> getUserInfoList() {
        TraceWeaver.i(67609);
        List<InviteUserInfoP> userInfoList = this.userInfoList;
        TraceWeaver.o(67609);
        return userInfoList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67617);
        // userInfoList prints through the list's toString, with each element rendered by
        // InviteUserInfoP.toString; code prints unquoted, e.g. code=0 on a fresh object.
        String result = "InviteMatchRspDtoP{battleID='" + this.battleID + "', userInfoList=" + this.userInfoList + ", gameInfoDtoP=" + this.gameInfoDtoP + ", status='" + this.status + "', location=" + this.location + ", code=" + this.code + "}";
        TraceWeaver.o(67617);
        return result;
    }
}
