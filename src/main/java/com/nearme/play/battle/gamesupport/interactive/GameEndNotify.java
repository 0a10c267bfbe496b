/*
 * Describes a finished battle with a draw flag, winner and loser player id lists, the battle id,
 * and an int reason with its text; toString lists every field.
 */
package com.nearme.play.battle.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameEndNotify {
    public boolean isDraw;
    public List<String> winPlayerIdList;
    public List<String> failedPlayerIdList;
    public String battleId;
    public int reason;
    public String reasonStr;

    public GameEndNotify() {
        TraceWeaver.i(1320);
        TraceWeaver.o(1320);
    }

    @Override
    public String toString() {
        TraceWeaver.i(1325);
        // Lists print through their own toString without quotes, while battleId and reasonStr are
        // quoted, so a null list shows as null and a null string as 'null'.
        String ret = "GameEndNotify{" +
                "isDraw=" + isDraw +
                ", winPlayerIdList=" + winPlayerIdList +
                ", failedPlayerIdList=" + failedPlayerIdList +
                ", battleId='" + battleId + '\'' +
                ", reason=" + reason +
                ", reasonStr='" + reasonStr + '\'' +
                '}';
        TraceWeaver.o(1325);
        return ret;
    }
}
