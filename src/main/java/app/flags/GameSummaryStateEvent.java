/*
 * An immutable event carrying one GameSummaryState, which is logged under the APP_PLAY tag as the
 * event is built.
 */
package app.flags;

import com.nearme.play.common.model.data.enumerate.GameSummaryState;
import com.dalreren.perftest.trace.TraceWeaver;
import logging.Logger2;

public final class GameSummaryStateEvent {

    private final GameSummaryState state;

    public GameSummaryStateEvent(GameSummaryState state) {
        TraceWeaver.i(112141);
        this.state = state;
        // Because toString is called on state, a null argument throws NullPointerException during
        // construction.
        Logger2.log("APP_PLAY", "Build GameSummaryStateEvent " + state.toString());
        TraceWeaver.o(112141);
    }

    public GameSummaryState getState() {
        TraceWeaver.i(112139);
        GameSummaryState temp = state;
        TraceWeaver.o(112139);
        return temp;
    }
}
