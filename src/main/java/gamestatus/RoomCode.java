/*
 * Stores an int room code given to the constructor, with no other behaviour.
 */
package gamestatus;

import com.dalreren.perftest.trace.TraceWeaver;

public class RoomCode {
    private int code;

    public RoomCode(int code) {
        TraceWeaver.i(83852);
        this.code = code;
        TraceWeaver.o(83852);
    }
}
