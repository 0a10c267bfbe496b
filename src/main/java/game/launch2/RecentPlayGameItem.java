/*
 * Pairs a GameInfo with a GamePlayRecord, set and read through plain accessors. Both start null.
 * toString prints them as RecentPlayGameWrap{mGameInfo=…, mRecentPlayGame=…}.
 */
package game.launch2;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

public class RecentPlayGameItem {

    public RecentPlayGameItem() {
        TraceWeaver.i(0x146b9L);
        TraceWeaver.o(0x146b9L);
    }

    public GameInfo getGameInfo() {
        TraceWeaver.i(0x146bcL);
        GameInfo gameinfo = gameInfo;
        TraceWeaver.o(0x146bcL);
        return gameinfo;
    }

    public GamePlayRecord getRecentPlayGame() {
        TraceWeaver.i(0x146c2L);
        GamePlayRecord gameplayrecord = recentPlayGame;
        TraceWeaver.o(0x146c2L);
        return gameplayrecord;
    }

    public void setGameInfo(GameInfo gameinfo) {
        TraceWeaver.i(0x146bfL);
        gameInfo = gameinfo;
        TraceWeaver.o(0x146bfL);
    }

    public void setRecentPlayGame(GamePlayRecord gameplayrecord) {
        TraceWeaver.i(0x146c5L);
        recentPlayGame = gameplayrecord;
        TraceWeaver.o(0x146c5L);
    }

    @Override
    public String toString() {
        TraceWeaver.i(0x146c7L);
        // The labels differ from the class and field names, so searching output by the class name
        // RecentPlayGameItem will not find it. GamePlayRecord has no toString of its own, so a set
        // record prints in Object's default class-name-and-hash form, and an unset part prints as
        // null.
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("RecentPlayGameWrap{mGameInfo=");
        stringbuilder.append(gameInfo);
        stringbuilder.append(", mRecentPlayGame=");
        stringbuilder.append(recentPlayGame);
        stringbuilder.append('}');
        String s = stringbuilder.toString();
        TraceWeaver.o(0x146c7L);
        return s;
    }

    /**
     * Both fields stay null until their setters run.
     */
    private GameInfo gameInfo;
    private GamePlayRecord recentPlayGame;
}
