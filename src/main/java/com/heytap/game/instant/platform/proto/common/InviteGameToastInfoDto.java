/*
 * Carries what a game-invite toast shows: a user's uid, nickname, avatar and sex, a battle id and
 * a nested GameInfoDtoP, under protostuff tags 1 to 6. The nested object is encoded under tag 6 as
 * a message of its own, so its content depends on GameInfoDtoP's own tags. Setters store exactly
 * what they receive, null included, and getters hand back the stored reference.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class InviteGameToastInfoDto {
    @Tag(1)
    private String uid;
    @Tag(2)
    private String nickName;
    @Tag(3)
    private String avatar;
    @Tag(4)
    private String sex;
    @Tag(5)
    private String battleId;
    /**
     * gameInfoDtoP is held by reference, so changing that object after setGameInfoDtoP changes
     * what this instance encodes and prints.
     */
    @Tag(6)
    private GameInfoDtoP gameInfoDtoP;



    public void setAvatar(String avatar) {
        TraceWeaver.i(67007);
        this.avatar = avatar;
        TraceWeaver.o(67007);
    }

    public void setBattleId(String battleId) {
        TraceWeaver.i(67011);
        this.battleId = battleId;
        TraceWeaver.o(67011);
    }

    public void setGameInfoDtoP(GameInfoDtoP gameInfoDtoP) {
        TraceWeaver.i(67013);
        this.gameInfoDtoP = gameInfoDtoP;
        TraceWeaver.o(67013);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(67005);
        this.nickName = nickName;
        TraceWeaver.o(67005);
    }

    public void setSex(String sex) {
        TraceWeaver.i(67009);
        this.sex = sex;
        TraceWeaver.o(67009);
    }

    public void setUid(String uid) {
        TraceWeaver.i(67003);
        this.uid = uid;
        TraceWeaver.o(67003);
    }

    /**
     * The no-argument constructor assigns nothing, so all six fields start as null.
     */
    public InviteGameToastInfoDto() {
        TraceWeaver.i(67000);
        TraceWeaver.o(67000);
    }

    public String getAvatar() {
        TraceWeaver.i(67006);
        String avatar = this.avatar;
        TraceWeaver.o(67006);
        return avatar;
    }

    public String getBattleId() {
        TraceWeaver.i(67010);
        String battleId = this.battleId;
        TraceWeaver.o(67010);
        return battleId;
    }

    public GameInfoDtoP getGameInfoDtoP() {
        TraceWeaver.i(67012);
        GameInfoDtoP gameInfoDtoP = this.gameInfoDtoP;
        TraceWeaver.o(67012);
        return gameInfoDtoP;
    }

    public String getNickName() {
        TraceWeaver.i(67004);
        String nickName = this.nickName;
        TraceWeaver.o(67004);
        return nickName;
    }

    public String getSex() {
        TraceWeaver.i(67008);
        String sex = this.sex;
        TraceWeaver.o(67008);
        return sex;
    }

    public String getUid() {
        TraceWeaver.i(67002);
        String uid = this.uid;
        TraceWeaver.o(67002);
        return uid;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67001);
        // gameInfoDtoP is appended through its own toString, or as null when unset; the five
        // string fields are single-quoted.
        String result = "InviteGameToastInfoDto{uid='" + this.uid + "', nickName='" + this.nickName + "', avatar='" + this.avatar + "', sex='" + this.sex + "', battleId='" + this.battleId + "', gameInfoDtoP=" + this.gameInfoDtoP + "}";
        TraceWeaver.o(67001);
        return result;
    }
}
