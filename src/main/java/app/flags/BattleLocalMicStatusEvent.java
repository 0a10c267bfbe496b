/*
 * Holds the voice-link state of one online battle in three public boolean flags: this end's ready
 * command, this end's channel join and the remote end's ready command. The constructor fills them
 * in argument order, the fields stay writable afterwards, and toString prints all three for
 * logging.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description 本次联机对战过程中，语音连麦的整体状态信息（也可理解为本端状态、远端状态和全局状态）
 */
public class BattleLocalMicStatusEvent {

    public boolean readyTurnOn;   //本端是否发送过连麦准备好指令
    public boolean hasJoined;  //本端语音频道是否已经加入
    public boolean isRemoteMicReadyTurnOn; //远端是否发送过连麦准备好指令


    /**
     * Arguments map in order: reportTurnOnSuccess to readyTurnOn, voiceJoinSuccess to hasJoined,
     * and isRemoteMicReportTurnOnSuccess to isRemoteMicReadyTurnOn.
     */
    public BattleLocalMicStatusEvent(boolean reportTurnOnSuccess, boolean voiceJoinSuccess, boolean isRemoteMicReportTurnOnSuccess) {
        TraceWeaver.i(112346);
        this.readyTurnOn = reportTurnOnSuccess;
        this.hasJoined = voiceJoinSuccess;
        this.isRemoteMicReadyTurnOn = isRemoteMicReportTurnOnSuccess;
        TraceWeaver.o(112346);
    }

    @Override
    public String toString() {
        TraceWeaver.i(112352);
        final StringBuilder sb = new StringBuilder("BattleLocalMicStatusEvent{");
        sb.append("readyTurnOn=").append(readyTurnOn);
        sb.append(", hasJoined=").append(hasJoined);
        sb.append(", isRemoteMicReadyTurnOn=").append(isRemoteMicReadyTurnOn);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(112352);
        return result;
    }
}
