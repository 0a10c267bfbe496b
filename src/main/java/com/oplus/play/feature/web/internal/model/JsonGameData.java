/*
 * Holds a list of GamePlayer entries and one JsonGameInfo, which Gson fills from the JSON keys
 * "player" and "result". Each accessor only reads or writes its field between a TraceWeaver.i and
 * a TraceWeaver.o call that share one number.
 */
package com.oplus.play.feature.web.internal.model;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.module.data.json.JsonGameInfo;

import java.util.List;

public class JsonGameData {
    @SerializedName("player")
    private List<GamePlayer> player;
    @SerializedName("result")
    private JsonGameInfo result;

    public void setPlayer(List<GamePlayer> player) {
        TraceWeaver.i(86322);
        this.player = player;
        TraceWeaver.o(86322);
    }

    public void setResult(JsonGameInfo result) {
        TraceWeaver.i(86332);
        this.result = result;
        TraceWeaver.o(86332);
    }

    public JsonGameData() {
        TraceWeaver.i(86313);
        TraceWeaver.o(86313);
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made by the caller show up
     * here. It is null until it is set or when the JSON has no "player" key.
     */
    public List<GamePlayer> getPlayer() {
        TraceWeaver.i(86319);
        List<GamePlayer> list = this.player;
        TraceWeaver.o(86319);
        return list;
    }

    public JsonGameInfo getResult() {
        TraceWeaver.i(86328);
        JsonGameInfo jsonGameInfo = this.result;
        TraceWeaver.o(86328);
        return jsonGameInfo;
    }
}
