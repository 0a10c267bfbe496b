/*
 * Holds four yes/no send flags, an old pair and a new pair, each named for Dcc or AI. The values
 * are fixed at construction because no setters exist, and toString prints all four.
 */
package app.sendconfig;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Desp 描述: 发送流程位图配置
 */
public class BitMapConfig {
    private boolean sendToDcc;
    private boolean sendToAI;
    private boolean newSendToDcc;
    private boolean newSendToAI;

    /**
     * Every flag stays false with this constructor.
     */
    public BitMapConfig() {
        TraceWeaver.i(33981);
        TraceWeaver.o(33981);
    }

    /**
     * All four parameters are booleans, so the compiler cannot catch swapped arguments; keep the
     * order old Dcc, old AI, new Dcc, new AI.
     */
    public BitMapConfig(boolean sendToDcc, boolean sendToAI, boolean newSendToDcc, boolean newSendToAI) {
        TraceWeaver.i(33983);
        this.sendToDcc = sendToDcc;
        this.sendToAI = sendToAI;
        this.newSendToDcc = newSendToDcc;
        this.newSendToAI = newSendToAI;
        TraceWeaver.o(33983);
    }

    public boolean getNewSendToAI() {
        TraceWeaver.i(33991);
        boolean value = this.newSendToAI;
        TraceWeaver.o(33991);
        return value;
    }

    public boolean getNewSendToDcc() {
        TraceWeaver.i(33988);
        boolean value = this.newSendToDcc;
        TraceWeaver.o(33988);
        return value;
    }

    public boolean getSendToAI() {
        TraceWeaver.i(33990);
        boolean value = this.sendToAI;
        TraceWeaver.o(33990);
        return value;
    }

    public boolean getSendToDcc() {
        TraceWeaver.i(33986);
        boolean value = this.sendToDcc;
        TraceWeaver.o(33986);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(33993);
        // For the full constructor with true, false, true, false, this yields
        // BitMapConfig{sendToDcc=true, sendToAI=false, newSendToDcc=true, newSendToAI=false}.
        String string = "BitMapConfig{" +
                "sendToDcc=" + sendToDcc +
                ", sendToAI=" + sendToAI +
                ", newSendToDcc=" + newSendToDcc +
                ", newSendToAI=" + newSendToAI +
                '}';
        TraceWeaver.o(33993);
        return string;
    }
}
