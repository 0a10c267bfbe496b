/*
 * Immutable event carrying a type, a package name and an int value. GameResManager posts type 0
 * when a game is ready, type 1 with a progress percent and type 2 with an error code.
 */
package gameres;

import com.dalreren.perftest.trace.TraceWeaver;

public final class GameResEvent {
    private final int mEventType;
    private final String mGameId;
    private final int mValue;

    public GameResEvent(int eventType, String gameId, int value) {
        TraceWeaver.i(108922);
        this.mEventType = eventType;
        // Despite the field name, GameResManager fills this with the package name.
        this.mGameId = gameId;
        this.mValue = value;
        TraceWeaver.o(108922);
    }

    public int getEventType() {
        TraceWeaver.i(108925);
        int i = this.mEventType;
        TraceWeaver.o(108925);
        return i;
    }

    public String getGameId() {
        TraceWeaver.i(108932);
        String gameId = this.mGameId;
        TraceWeaver.o(108932);
        return gameId;
    }

    public int getValue() {
        TraceWeaver.i(108929);
        int i = this.mValue;
        TraceWeaver.o(108929);
        return i;
    }

    @Override
    public String toString() {
        TraceWeaver.i(108934);
        String result = "GameResEvent{mEventType=" + this.mEventType + ", mGameId='" + this.mGameId + "', mValue=" + this.mValue + '}';
        TraceWeaver.o(108934);
        return result;
    }
}
