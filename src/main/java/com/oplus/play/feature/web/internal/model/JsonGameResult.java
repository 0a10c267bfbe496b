/*
 * Top-level response model that Gson maps from the keys code, data, errCode, errMsg and
 * startingGameParams, with a JsonGameData nested under "data". Plain getters and setters read and
 * write each field, and each one is wrapped in a TraceWeaver.i and TraceWeaver.o pair that share a
 * number. No accessor checks or converts a value.
 */
package com.oplus.play.feature.web.internal.model;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import game.launch2.GameLaunchParams;

public class JsonGameResult {
    /**
     * The int fields code and errCode default to 0 when the JSON lacks their keys, so a 0 cannot
     * tell a missing value from an explicit one.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private JsonGameData data;
    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errMsg")
    private String errMsg;
    /**
     * Carries game launch parameters alongside the result. It stays null unless the JSON includes
     * the key or setStartingGameParams is called.
     */
    @SerializedName("startingGameParams")
    private GameLaunchParams startingGameParams;

    public void setCode(int code) {
        TraceWeaver.i(86351);
        this.code = code;
        TraceWeaver.o(86351);
    }

    public void setData(JsonGameData data) {
        TraceWeaver.i(86359);
        this.data = data;
        TraceWeaver.o(86359);
    }

    public void setErrCode(int errCode) {
        TraceWeaver.i(86371);
        this.errCode = errCode;
        TraceWeaver.o(86371);
    }

    public void setErrMsg(String errMsg) {
        TraceWeaver.i(86380);
        this.errMsg = errMsg;
        TraceWeaver.o(86380);
    }

    public void setStartingGameParams(GameLaunchParams startingGameParams) {
        TraceWeaver.i(86365);
        this.startingGameParams = startingGameParams;
        TraceWeaver.o(86365);
    }

    public JsonGameResult() {
        TraceWeaver.i(86343);
        TraceWeaver.o(86343);
    }

    public int getCode() {
        TraceWeaver.i(86349);
        int i = this.code;
        TraceWeaver.o(86349);
        return i;
    }

    public JsonGameData getData() {
        TraceWeaver.i(86354);
        JsonGameData jsonGameData = this.data;
        TraceWeaver.o(86354);
        return jsonGameData;
    }

    public int getErrCode() {
        TraceWeaver.i(86369);
        int i = this.errCode;
        TraceWeaver.o(86369);
        return i;
    }

    public String getErrMsg() {
        TraceWeaver.i(86377);
        String errMsg = this.errMsg;
        TraceWeaver.o(86377);
        return errMsg;
    }

    public GameLaunchParams getStartingGameParams() {
        TraceWeaver.i(86362);
        GameLaunchParams gameLaunchParams = this.startingGameParams;
        TraceWeaver.o(86362);
        return gameLaunchParams;
    }
}
