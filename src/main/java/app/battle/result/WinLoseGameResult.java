/*
 * Extends GameResult with a winner and a loser, each a GamePlayer, plus a draw flag, which Gson
 * fills from the keys "winner", "loser" and "draw".
 */
package app.battle.result;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

public class WinLoseGameResult extends GameResult {

    public void setLoser(GamePlayer loser) {
        TraceWeaver.i(113023);
        this.loser = loser;
        TraceWeaver.o(113023);
    }

    public void setWinner(GamePlayer winner) {
        TraceWeaver.i(113016);
        this.winner = winner;
        TraceWeaver.o(113016);
    }

    public WinLoseGameResult() {
        TraceWeaver.i(113007);
        TraceWeaver.o(113007);
    }

    public GamePlayer getLoser() {
        TraceWeaver.i(113019);
        GamePlayer player = this.loser;
        TraceWeaver.o(113019);
        return player;
    }

    public GamePlayer getWinner() {
        TraceWeaver.i(113014);
        GamePlayer player = this.winner;
        TraceWeaver.o(113014);
        return player;
    }

    /**
     * Either player stays null when its key is missing from the JSON, so callers of getWinner or
     * getLoser must handle null.
     */
    @SerializedName("loser")
    private GamePlayer loser;
    @SerializedName("winner")
    private GamePlayer winner;
    @SerializedName("draw")
    private boolean draw;
}
