/*
 * Holds the remote microphone's two boolean flags as writable public fields: whether it sent the
 * ready command and whether it joined the voice channel. toString prints both.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description 远端麦克风状态（语音准备如何）
 */
public class BattleRemoteMicStatusEvent {

    public boolean readyTurnOn;
    public boolean hasJoined;

    /**
     * reportTurnOnSuccess becomes readyTurnOn and voiceJoinSuccess becomes hasJoined.
     */
    public BattleRemoteMicStatusEvent(boolean reportTurnOnSuccess, boolean voiceJoinSuccess) {
        TraceWeaver.i(112284);
        this.readyTurnOn = reportTurnOnSuccess;
        this.hasJoined = voiceJoinSuccess;
        TraceWeaver.o(112284);
    }

    @Override
    public String toString() {
        TraceWeaver.i(112288);
        final StringBuilder sb = new StringBuilder("BattleRemoteMicStatusEvent{");
        sb.append("readyTurnOn=").append(readyTurnOn);
        sb.append(", hasJoined=").append(hasJoined);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(112288);
        return result;
    }
}
