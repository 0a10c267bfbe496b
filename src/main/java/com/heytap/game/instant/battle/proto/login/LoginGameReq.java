/*
 * Holds a login request of four strings, playerId, tblId, tblToken and gameId, under protostuff
 * tags 1 to 4. Each setter and getter touches only its own field between TraceWeaver calls that
 * share one number, and toString lists all four fields.
 */
package com.heytap.game.instant.battle.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 游戏登录请求
 */
public class LoginGameReq {
    @Tag(1)
    private String playerId;

    @Tag(2)
    private String tblId;

    /**
     * tblToken is a plain string with no checks, so setTblToken stores null or empty values
     * unchanged.
     */
    @Tag(3)
    private String tblToken;

    @Tag(4)
    private String gameId;

    public void setPlayerId(String playerId) {
        TraceWeaver.i(46592);
        this.playerId = playerId;
        TraceWeaver.o(46592);
    }

    public void setTblId(String tblId) {
        TraceWeaver.i(46600);
        this.tblId = tblId;
        TraceWeaver.o(46600);
    }

    public void setTblToken(String tblToken) {
        TraceWeaver.i(46613);
        this.tblToken = tblToken;
        TraceWeaver.o(46613);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(46622);
        this.gameId = gameId;
        TraceWeaver.o(46622);
    }

    public LoginGameReq() {
        TraceWeaver.i(46583);
        TraceWeaver.o(46583);
    }

    public String getPlayerId() {
        TraceWeaver.i(46589);
        TraceWeaver.o(46589);
        return playerId;
    }

    public String getTblId() {
        TraceWeaver.i(46597);
        TraceWeaver.o(46597);
        return tblId;
    }

    public String getTblToken() {
        TraceWeaver.i(46605);
        TraceWeaver.o(46605);
        return tblToken;
    }

    public String getGameId() {
        TraceWeaver.i(46617);
        TraceWeaver.o(46617);
        return gameId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(46628);
        // The four values appear in tag order, each in single quotes, and a null field shows as
        // 'null'.
        String sb = "LoginGameReq{" + "playerId='" + playerId + '\'' +
                ", tblId='" + tblId + '\'' +
                ", tblToken='" + tblToken + '\'' +
                ", gameId='" + gameId + '\'' +
                '}';
        TraceWeaver.o(46628);
        return sb;
    }
}
