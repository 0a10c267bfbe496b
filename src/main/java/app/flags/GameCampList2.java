/*
 * Immutable result that holds an int code, a message code and a list of game camps, all fixed by
 * the constructor.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import java.util.List;

public class GameCampList2 {
    private final int code;
    private final String name;
    private final List<GameCamp> camps;

    /**
     * The msgCode argument is stored in the field called name; the camps list is kept by
     * reference, so the caller's later edits show through getCamps.
     */
    public GameCampList2(int code, String msgCode, List<GameCamp> camps) {
        TraceWeaver.i(112144);
        this.code = code;
        this.name = msgCode;
        this.camps = camps;
        TraceWeaver.o(112144);
    }

    public int getCode() {
        TraceWeaver.i(112142);
        int i = this.code;
        TraceWeaver.o(112142);
        return i;
    }

    public List<GameCamp> getCamps() {
        TraceWeaver.i(112140);
        List<GameCamp> list = this.camps;
        TraceWeaver.o(112140);
        return list;
    }
}
