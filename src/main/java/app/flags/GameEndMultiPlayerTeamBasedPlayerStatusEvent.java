/*
 * An immutable event holding a state code, a list of team-mode player wrappers and an optional
 * waiting countdown. Its toString is used for logging.
 */
package app.flags;

import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameEndMultiPlayerTeamBasedPlayerStatusEvent {

    private final int state;
    private final List<MultiPlayerTeamBasedModePlayerWrap> players;
    /**
     * This is a boxed Integer so the countdown can be absent; in that case toString prints null.
     */
    private final Integer waitingCountDown;

    public GameEndMultiPlayerTeamBasedPlayerStatusEvent(int state,
            List<MultiPlayerTeamBasedModePlayerWrap> players,
            Integer waitingCountDown) {
        TraceWeaver.i(112154);
        this.state = state;
        // The list reference is kept as passed, so later changes made by the caller show in this
        // event.
        this.players = players;
        this.waitingCountDown = waitingCountDown;
        TraceWeaver.o(112154);
    }

    @Override
    public String toString() {
        TraceWeaver.i(112159);
        final StringBuilder sb = new StringBuilder("GameEndMultiPlayerTeamBasedPlayerStatusEvent{");
        sb.append("state=").append(state);
        // The label printed here differs from the field name, players.
        sb.append(", multiPlayerTeamBasedModePlayerWraps=").append(players);
        sb.append(", waitingCountDown=").append(waitingCountDown);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(112159);
        return result;
    }
}
