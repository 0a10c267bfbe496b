/*
 * Immutable bundle of a camp name, a ready flag and a list of game camps, set once in the
 * constructor and read through three getters.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import java.util.List;

public final class GameCampsInfo {
    private final String campName;
    private final boolean ready;
    private final List<GameCamp> gameCamps;

    /**
     * The argument order (name, list, flag) differs from the field order, so call sites must pass
     * the list second; the list is stored by reference, not copied.
     */
    public GameCampsInfo(String campName, List<GameCamp> gameCamps, boolean ready) {
        TraceWeaver.i(112336);
        this.gameCamps = gameCamps;
        this.campName = campName;
        this.ready = ready;
        TraceWeaver.o(112336);
    }

    public List<GameCamp> getGameCamps() {
        TraceWeaver.i(112334);
        List<GameCamp> gameCamps = this.gameCamps;
        TraceWeaver.o(112334);
        return gameCamps;
    }

    public String getCampName() {
        TraceWeaver.i(112333);
        String campName = this.campName;
        TraceWeaver.o(112333);
        return campName;
    }

    public boolean isReady() {
        TraceWeaver.i(112335);
        boolean ready = this.ready;
        TraceWeaver.o(112335);
        return ready;
    }
}
