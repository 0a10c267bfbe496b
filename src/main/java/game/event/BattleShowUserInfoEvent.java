/*
 * Event holding one public, mutable showUid string, set in the constructor; toString prints it
 * quoted, or as null.
 */
package game.event;

import com.dalreren.perftest.trace.TraceWeaver;

public class BattleShowUserInfoEvent {
    public String showUid;

    public BattleShowUserInfoEvent(String showUid) {
        TraceWeaver.i(83698);
        this.showUid = showUid;
        TraceWeaver.o(83698);
    }

    @Override
    public String toString() {
        TraceWeaver.i(83700);
        String result = "BattleShowUserInfoEvent{showUid='" + this.showUid + "'}";
        TraceWeaver.o(83700);
        return result;
    }
}
