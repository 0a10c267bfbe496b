/*
 * Carries the outcome of one battle: whether it was a draw, the winning and losing players, the
 * battle and game ids, and a reason given both as a number and as text. Every field is serialized
 * by protostuff under its @Tag number. Each accessor only copies one field in or out between
 * matching TraceWeaver.i and TraceWeaver.o calls. Nothing ties the fields together, so a caller
 * can mark a draw and still fill both player lists; keeping them consistent is up to whoever
 * builds the object.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BattleResultRsp {
    /**
     * A primitive boolean, so an unset draw flag reads as false rather than null.
     */
    @Tag(1)
    private boolean isDraw;
    @Tag(2)
    private List<UserInfoDtoP> winPlayerIdList;
    @Tag(3)
    private List<UserInfoDtoP> failedPlayerIdList;
    @Tag(4)
    private String battleId;
    /**
     * The numeric reason and reasonStr are set independently, so nothing keeps the text in step
     * with the code, and an unset reason reads as 0.
     */
    @Tag(5)
    private int reason;
    @Tag(6)
    private String reasonStr;
    @Tag(7)
    private String gameId;

    public void setBattleId(String battleId) {
        TraceWeaver.i(55903);
        this.battleId = battleId;
        TraceWeaver.o(55903);
    }

    /**
     * Both player list setters keep the passed list itself, so changes the caller makes afterwards
     * are visible here.
     */
    public void setFailedPlayerIdList(List<UserInfoDtoP> failedPlayerIdList) {
        TraceWeaver.i(55900);
        this.failedPlayerIdList = failedPlayerIdList;
        TraceWeaver.o(55900);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(55926);
        this.gameId = gameId;
        TraceWeaver.o(55926);
    }

    public void setIsDraw(boolean isDraw) {
        TraceWeaver.i(55886);
        this.isDraw = isDraw;
        TraceWeaver.o(55886);
    }

    public void setReason(int reason) {
        TraceWeaver.i(55910);
        this.reason = reason;
        TraceWeaver.o(55910);
    }

    public void setReasonStr(String reasonStr) {
        TraceWeaver.i(55918);
        this.reasonStr = reasonStr;
        TraceWeaver.o(55918);
    }

    public void setWinPlayerIdList(List<UserInfoDtoP> winPlayerIdList) {
        TraceWeaver.i(55892);
        this.winPlayerIdList = winPlayerIdList;
        TraceWeaver.o(55892);
    }

    public BattleResultRsp() {
        TraceWeaver.i(55882);
        TraceWeaver.o(55882);
    }

    public String getBattleId() {
        TraceWeaver.i(55901);
        String battleId = this.battleId;
        TraceWeaver.o(55901);
        return battleId;
    }

    public List<UserInfoDtoP> getFailedPlayerIdList() {
        TraceWeaver.i(55896);
        List<UserInfoDtoP> failedPlayerIdList = this.failedPlayerIdList;
        TraceWeaver.o(55896);
        return failedPlayerIdList;
    }

    public String getGameId() {
        TraceWeaver.i(55921);
        String gameId = this.gameId;
        TraceWeaver.o(55921);
        return gameId;
    }

    public boolean getIsDraw() {
        TraceWeaver.i(55884);
        boolean isDraw = this.isDraw;
        TraceWeaver.o(55884);
        return isDraw;
    }

    public int getReason() {
        TraceWeaver.i(55907);
        int reason = this.reason;
        TraceWeaver.o(55907);
        return reason;
    }

    public String getReasonStr() {
        TraceWeaver.i(55913);
        String reasonStr = this.reasonStr;
        TraceWeaver.o(55913);
        return reasonStr;
    }

    public List<UserInfoDtoP> getWinPlayerIdList() {
        TraceWeaver.i(55887);
        List<UserInfoDtoP> winPlayerIdList = this.winPlayerIdList;
        TraceWeaver.o(55887);
        return winPlayerIdList;
    }

    public String toString() {
        TraceWeaver.i(55930);
        // Lists print through their own toString, so a null list shows as null and an empty one as
        // [].
        String result = "BattleResultRsp{isDraw=" + this.isDraw + ", winPlayerIdList=" + this.winPlayerIdList + ", failedPlayerIdList=" + this.failedPlayerIdList + ", battleId='" + this.battleId + "', reason=" + this.reason + ", reasonStr='" + this.reasonStr + "', gameId='" + this.gameId + "'}";
        TraceWeaver.o(55930);
        return result;
    }
}
