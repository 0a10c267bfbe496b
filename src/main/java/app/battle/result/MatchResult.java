/*
 * Carries the outcome of matching: an error code, a ready flag, the GameRoom, the list of GameCamp
 * sides, a battle id, a first-entry flag and the GameInfo. Callers fill it with setters and read
 * it with getters. Each body sits between TraceWeaver.i and TraceWeaver.o calls sharing one
 * number, and getters read into a local so the closing call comes before the return.
 */
package app.battle.result;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import game.launch2.GameRoom;

import java.util.List;

public class MatchResult {
    public MatchResult() {
        TraceWeaver.i(112719);
        TraceWeaver.o(112719);
    }

    /**
     * ready starts false and is independent of errCode here, so callers must check each one on its
     * own.
     */
    public void setReady(boolean ready) {
        TraceWeaver.i(112730);
        this.ready = ready;
        TraceWeaver.o(112730);
    }

    public void setErrCode(int errCode) {
        TraceWeaver.i(112742);
        this.errCode = errCode;
        TraceWeaver.o(112742);
    }

    /**
     * Room, camps and game info are stored by reference, so the getters hand back the caller's
     * objects, not copies.
     */
    public void setGameRoom(GameRoom gameRoom) {
        TraceWeaver.i(112753);
        this.gameRoom = gameRoom;
        TraceWeaver.o(112753);
    }

    public void setGameCamps(List<GameCamp> gameCamps) {
        TraceWeaver.i(112765);
        this.gameCamps = gameCamps;
        TraceWeaver.o(112765);
    }

    public void setBattleId(String battleId) {
        TraceWeaver.i(112779);
        this.battleId = battleId;
        TraceWeaver.o(112779);
    }

    public void setFirstEnterGame(boolean firstEnterGame) {
        TraceWeaver.i(112788);
        this.firstEnterGame = firstEnterGame;
        TraceWeaver.o(112788);
    }

    public void setGameInfo(GameInfo gameInfo) {
        TraceWeaver.i(112803);
        this.gameInfo = gameInfo;
        TraceWeaver.o(112803);
    }

    public boolean isReady() {
        TraceWeaver.i(112725);
        boolean ready = this.ready;
        TraceWeaver.o(112725);
        return ready;
    }

    public int getErrCode() {
        TraceWeaver.i(112737);
        int errCode = this.errCode;
        TraceWeaver.o(112737);
        return errCode;
    }

    public GameRoom getGameRoom() {
        TraceWeaver.i(112748);
        GameRoom gameRoom = this.gameRoom;
        TraceWeaver.o(112748);
        return gameRoom;
    }

    public List<GameCamp> getGameCamps() {
        TraceWeaver.i(112760);
        List<GameCamp> gameCamps = this.gameCamps;
        TraceWeaver.o(112760);
        return gameCamps;
    }

    public String getBattleId() {
        TraceWeaver.i(112771);
        String battleId = this.battleId;
        TraceWeaver.o(112771);
        return battleId;
    }

    public boolean isFirstEnterGame() {
        TraceWeaver.i(112783);
        boolean firstEnterGame = this.firstEnterGame;
        TraceWeaver.o(112783);
        return firstEnterGame;
    }

    public GameInfo getGameInfo() {
        TraceWeaver.i(112798);
        GameInfo gameInfo = this.gameInfo;
        TraceWeaver.o(112798);
        return gameInfo;
    }

    /**
     * Leaves out ready, so two results that differ only in that flag print the same. GameRoom,
     * camps and GameInfo appear through their own toString, and battleId is labelled battleID.
     */
    @Override
    public String toString() {
        TraceWeaver.i(112806);
        String result = "MatchResult{errCode=" + this.errCode + ", gameRoom=" + this.gameRoom + ", gameCamps=" + this.gameCamps + ", battleID='" + this.battleId + '\'' + ", firstEnterGame=" + this.firstEnterGame + ", gameInfo=" + this.gameInfo + '}';
        TraceWeaver.o(112806);
        return result;
    }

    /**
     * errCode starts at 0 on a new instance; this class defines no success or failure value for
     * it.
     */
    private int errCode;
    private String battleId;
    private boolean ready;
    private GameRoom gameRoom;
    private List<GameCamp> gameCamps;
    private boolean firstEnterGame;
    private GameInfo gameInfo;
}
