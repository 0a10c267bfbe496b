/*
 * Extends GameResult with a list of GamePlayerPage entries, which Gson fills from the JSON key
 * "settlementCamps" alongside the shared fields of the base class.
 */
package app.battle.result;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class CampGameResult extends GameResult {

    public void setSettlementCamps(List<GamePlayerPage> settlementCamps) {
        TraceWeaver.i(112922);
        this.settlementCamps = settlementCamps;
        TraceWeaver.o(112922);
    }

    public CampGameResult() {
        TraceWeaver.i(112911);
        TraceWeaver.o(112911);
    }

    public List<GamePlayerPage> getSettlementCamps() {
        TraceWeaver.i(112916);
        List<GamePlayerPage> list = this.settlementCamps;
        TraceWeaver.o(112916);
        return list;
    }

    /**
     * The setter stores the caller's list and the getter returns that same list, not a copy, and
     * it stays null when the key is absent.
     */
    @SerializedName("settlementCamps")
    private List<GamePlayerPage> settlementCamps;
}
