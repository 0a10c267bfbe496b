/*
 * Receives a failed game start, with the failure reason carried in the public, mutable reason
 * field of GameStartFailure.
 */
package app.view;

import com.dalreren.perftest.trace.TraceWeaver;

public interface GameStartListener {
    void onGameStartFail(GameStartFailure gameStartFailure);

    public static class GameStartFailure {
        public String reason;

        public GameStartFailure(String reason) {
            TraceWeaver.i(105644);
            this.reason = reason;
            TraceWeaver.o(105644);
        }
    }
}
