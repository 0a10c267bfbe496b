/*
 * Immutable event pairing a success flag with a GameTableState. Both fields are final, set once in
 * the constructor and read only through the getters.
 */
package game.event;

import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.dalreren.perftest.trace.TraceWeaver;

public final class ConnectToGameSvrEvent {
    /**
     * Stored as passed, with no null check; toString concatenates it, so a null state prints as
     * "null".
     */
    private final GameTableState mGameTableState;
    private final boolean mSuccess;

    public ConnectToGameSvrEvent(boolean success, GameTableState gameTableState) {
        TraceWeaver.i(83717);
        this.mSuccess = success;
        this.mGameTableState = gameTableState;
        TraceWeaver.o(83717);
    }

    public GameTableState getGameTableState() {
        TraceWeaver.i(83715);
        GameTableState gameTableState = this.mGameTableState;
        TraceWeaver.o(83715);
        return gameTableState;
    }

    public boolean isSuccess() {
        TraceWeaver.i(83713);
        boolean success = this.mSuccess;
        TraceWeaver.o(83713);
        return success;
    }

    @Override
    public String toString() {
        TraceWeaver.i(83720);
        String result = "ConnectToGameSvrEvent{mSuccess=" + this.mSuccess + ", mGameTableState=" + this.mGameTableState + "}";
        TraceWeaver.o(83720);
        return result;
    }
}
