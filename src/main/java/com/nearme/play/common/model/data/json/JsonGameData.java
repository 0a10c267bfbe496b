/*
 * Holds the data block of a game result: a list of players and the top-level JsonGameInfo with the
 * outcome and scores, both filled from the JSON keys named in SerializedName. Each accessor only
 * reads or writes its field, between TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import java.util.List;

public class JsonGameData {

    /**
     * Null if the JSON has no "player" key; setPlayer stores the caller's list reference, so later
     * changes to that list show here.
     */
    @SerializedName("player")
    private List<GamePlayer> player;

    @SerializedName("result")
    private JsonGameInfo result;

    public JsonGameData() {
        TraceWeaver.i(113380);
        TraceWeaver.o(113380);
    }

    public List<GamePlayer> getPlayer() {
        TraceWeaver.i(113381);
        List<GamePlayer> list = this.player;
        TraceWeaver.o(113381);
        return list;
    }

    public void setPlayer(List<GamePlayer> list) {
        TraceWeaver.i(113383);
        this.player = list;
        TraceWeaver.o(113383);
    }

    public JsonGameInfo getResult() {
        TraceWeaver.i(113388);
        JsonGameInfo jsonGameInfo = this.result;
        TraceWeaver.o(113388);
        return jsonGameInfo;
    }

    public void setResult(JsonGameInfo jsonGameInfo) {
        TraceWeaver.i(113391);
        this.result = jsonGameInfo;
        TraceWeaver.o(113391);
    }
}
