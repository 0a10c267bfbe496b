/*
 * A subclass of GameBattleInfo that adds no fields or behavior of its own.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

public final class GameBattleDetail extends GameBattleInfo {

    public GameBattleDetail() {
        TraceWeaver.i(112388);
        TraceWeaver.o(112388);
    }
}
