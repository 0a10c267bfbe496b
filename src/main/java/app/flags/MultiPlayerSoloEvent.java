/*
 * An immutable event pairing a player count with a list of solo-mode player wrappers.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import java.util.List;

public class MultiPlayerSoloEvent {

    private final int playerCount;
    private final List<MultiPlayerSoloModePlayerWrap> players;

    /**
     * playerCount is stored separately from the list, so nothing here checks that it matches the
     * size of players.
     */
    public MultiPlayerSoloEvent(int playerCount, List<MultiPlayerSoloModePlayerWrap> players) {
        TraceWeaver.i(112149);
        this.playerCount = playerCount;
        this.players = players;
        TraceWeaver.o(112149);
    }
}
