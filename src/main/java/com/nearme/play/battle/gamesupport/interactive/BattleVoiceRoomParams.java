/*
 * Holds the voice token, room name and app id as public mutable strings, and renders all three
 * through toString, whose string building sits between TraceWeaver.i and TraceWeaver.o calls that
 * share one id.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

public class BattleVoiceRoomParams {
    public String voiceToken;
    /**
     * RoomName
     */
    public String voiceRoomName;

    public String voiceAppId;

    public BattleVoiceRoomParams() {
        TraceWeaver.i(1247);
        TraceWeaver.o(1247);
    }

    @Override
    public String toString() {
        TraceWeaver.i(1252);
        // A null field prints as the text null inside its quotes, for example voiceToken='null'.
        String ret = "BattleVoiceRoomParams{" +
                "voiceToken='" + voiceToken + '\'' +
                ", voiceRoomName='" + voiceRoomName + '\'' +
                ", voiceAppId='" + voiceAppId + '\'' +
                '}';
        TraceWeaver.o(1252);
        return ret;
    }
}
