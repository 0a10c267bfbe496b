/*
 * An event wrapping one JsonGameResult. The constructor stores the reference it is given, with no
 * copy and no null check.
 */
package app.flags;

import com.nearme.play.common.model.data.json.JsonGameResult;
import com.dalreren.perftest.trace.TraceWeaver;

public final class GameResultEvent {

    private JsonGameResult gameResult;

    public GameResultEvent(JsonGameResult gameResult) {
        TraceWeaver.i(112281);
        this.gameResult = gameResult;
        TraceWeaver.o(112281);
    }
}
