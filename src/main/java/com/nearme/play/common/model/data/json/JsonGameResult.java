/*
 * Models a game result reply: a status code, an error code and message, the JsonGameData payload,
 * and a GameLaunchParams object under "startingGameParams". To read the outcome, call getData(),
 * then getResult() for the reason and scores or getPlayer() for the players. Every accessor reads
 * or writes one field between TraceWeaver.i and TraceWeaver.o calls that share a number.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import game.launch2.GameLaunchParams;

public class JsonGameResult {

    @SerializedName("startingGameParams")
    private GameLaunchParams startingGameParams;

    /**
     * code and errCode are separate ints. Both read 0 when their keys are absent, so a reply that
     * lacks them looks the same as one that sends 0.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("errCode")
    private int errCode;

    @SerializedName("errMsg")
    private String errMsg;

    /**
     * Null when the reply has no "data" object, so check getData() for null before calling
     * getResult() or getPlayer() on it.
     */
    @SerializedName("data")
    private JsonGameData data;

    public JsonGameResult() {
        TraceWeaver.i(113385);
        TraceWeaver.o(113385);
    }


    public GameLaunchParams getStartingGameParams() {
        TraceWeaver.i(113396);
        GameLaunchParams gameLaunchParams = this.startingGameParams;
        TraceWeaver.o(113396);
        return gameLaunchParams;
    }

    public void setStartingGameParams(GameLaunchParams gameLaunchParams) {
        TraceWeaver.i(113397);
        this.startingGameParams = gameLaunchParams;
        TraceWeaver.o(113397);
    }

    public int getCode() {
        TraceWeaver.i(113390);
        int i = this.code;
        TraceWeaver.o(113390);
        return i;
    }

    public void setCode(int code) {
        TraceWeaver.i(113392);
        this.code = code;
        TraceWeaver.o(113392);
    }

    public int getErrCode() {
        TraceWeaver.i(113400);
        int i = this.errCode;
        TraceWeaver.o(113400);
        return i;
    }

    public void setErrCode(int errCode) {
        TraceWeaver.i(113401);
        this.errCode = errCode;
        TraceWeaver.o(113401);
    }

    public String getErrMsg() {
        TraceWeaver.i(113405);
        String errMsg = this.errMsg;
        TraceWeaver.o(113405);
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        TraceWeaver.i(113407);
        this.errMsg = errMsg;
        TraceWeaver.o(113407);
    }

    public JsonGameData getData() {
        TraceWeaver.i(113393);
        JsonGameData jsonGameData = this.data;
        TraceWeaver.o(113393);
        return jsonGameData;
    }

    public void setData(JsonGameData jsonGameData) {
        TraceWeaver.i(113394);
        this.data = jsonGameData;
        TraceWeaver.o(113394);
    }
}
