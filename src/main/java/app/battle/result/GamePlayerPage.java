/*
 * Bundles a list of GamePlayer with boxed offset, limit and total-count values, and exposes each
 * through a plain getter and setter wrapped in TraceWeaver enter/exit calls. The numbers are
 * Integer rather than int, so each one stays null until its setter is called.
 */
package app.battle.result;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import java.util.List;

public class GamePlayerPage {
    private Integer limit;
    private Integer offset;
    private List<GamePlayer> players;
    private Integer totalCount;

    public GamePlayerPage() {
        TraceWeaver.i(112692);
        TraceWeaver.o(112692);
    }

    /**
     * Returns the boxed value, which is null until setLimit runs; unboxing it straight into an int
     * at the call site would then throw NullPointerException, and the same holds for getTotalCount
     * and getOffset.
     */
    public Integer getLimit() {
        TraceWeaver.i(112710);
        Integer num = this.limit;
        TraceWeaver.o(112710);
        return num;
    }

    public void setLimit(Integer limit) {
        TraceWeaver.i(112712);
        this.limit = limit;
        TraceWeaver.o(112712);
    }

    public Integer getTotalCount() {
        TraceWeaver.i(112697);
        Integer num = this.totalCount;
        TraceWeaver.o(112697);
        return num;
    }

    public void setTotalCount(Integer totalCount) {
        TraceWeaver.i(112700);
        this.totalCount = totalCount;
        TraceWeaver.o(112700);
    }

    public List<GamePlayer> getPlayers() {
        TraceWeaver.i(112715);
        List<GamePlayer> list = this.players;
        TraceWeaver.o(112715);
        return list;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show through getPlayers.
     */
    public void setPlayers(List<GamePlayer> players) {
        TraceWeaver.i(112717);
        this.players = players;
        TraceWeaver.o(112717);
    }

    public Integer getOffset() {
        TraceWeaver.i(112703);
        Integer num = this.offset;
        TraceWeaver.o(112703);
        return num;
    }

    public void setOffset(Integer offset) {
        TraceWeaver.i(112707);
        this.offset = offset;
        TraceWeaver.o(112707);
    }
}
