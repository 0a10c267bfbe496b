/*
 * Extends GameResult with a list of DisplayConfig entries that Gson reads from the JSON key
 * "gamePlayers"; the base class supplies the shared settlement fields.
 */
package app.battle.result;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class PlayerGameResult extends GameResult {

    public void setGamePlayers(List<DisplayConfig> gamePlayers) {
        TraceWeaver.i(113004);
        this.gamePlayers = gamePlayers;
        TraceWeaver.o(113004);
    }

    public PlayerGameResult() {
        TraceWeaver.i(112992);
        TraceWeaver.o(112992);
    }

    public List<DisplayConfig> getGamePlayers() {
        TraceWeaver.i(112997);
        List<DisplayConfig> list = this.gamePlayers;
        TraceWeaver.o(112997);
        return list;
    }

    /**
     * Stays null when the key is absent, and the getter returns the stored list itself.
     */
    @SerializedName("gamePlayers")
    private List<DisplayConfig> gamePlayers;
}
