/*
 * Process-wide holder for a GameInfo, reached through an instance that getInstance creates lazily
 * while holding the class lock. clearInstance drops that instance, so the next getInstance returns
 * a fresh holder with no GameInfo set.
 */
package app.login;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

public class PreLoginInfoHolder {

    private static PreLoginInfoHolder instance;
    private final String tag = "cgp-PreLoginCallBackDtoRepository";
    private GameInfo gameInfo;

    static {
        TraceWeaver.i(105523);
        instance = null;
        TraceWeaver.o(105523);
    }

    /**
     * The constructor is public, so callers can also create holders that are separate from the
     * shared instance.
     */
    public PreLoginInfoHolder() {
        TraceWeaver.i(105469);
        TraceWeaver.o(105469);
    }

    public static synchronized PreLoginInfoHolder getInstance() {
        TraceWeaver.i(105477);
        if (instance == null) {
            instance = new PreLoginInfoHolder();
        }
        PreLoginInfoHolder preLoginInfoHolder = instance;
        TraceWeaver.o(105477);
        return preLoginInfoHolder;
    }

    public static void clearInstance() {
        TraceWeaver.i(105473);
        instance = null;
        TraceWeaver.o(105473);
    }

    public void setGameInfo(GameInfo gameInfo) {
        TraceWeaver.i(105497);
        this.gameInfo = gameInfo;
        TraceWeaver.o(105497);
    }

}
