/*
 * Response pairing a success flag and an int battleMode with a protostuff ByteString payload in
 * msgContent, on tags 1 to 3. The payload is not decoded here. The class stores and returns the
 * three values without checks, and each accessor is bracketed by TraceWeaver.i/TraceWeaver.o calls
 * that share an id.
 */
package com.heytap.game.instant.platform.proto.battle;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.ByteString;
import io.protostuff.Tag;

public class GetBattleRetRsp {
    @Tag(1)
    private boolean ret;
    @Tag(2)
    private int battleMode;
    @Tag(3)
    private ByteString msgContent;

    public GetBattleRetRsp() {
        TraceWeaver.i(64554);
        TraceWeaver.o(64554);
    }

    public boolean isRet() {
        TraceWeaver.i(64567);
        boolean ret = this.ret;
        TraceWeaver.o(64567);
        return ret;
    }

    public void setRet(boolean ret) {
        TraceWeaver.i(64569);
        this.ret = ret;
        TraceWeaver.o(64569);
    }

    public int getBattleMode() {
        TraceWeaver.i(64558);
        int battleMode = this.battleMode;
        TraceWeaver.o(64558);
        return battleMode;
    }

    public void setBattleMode(int battleMode) {
        TraceWeaver.i(64560);
        this.battleMode = battleMode;
        TraceWeaver.o(64560);
    }

    /**
     * msgContent is null until it is set, and neither this getter nor the setter copies or
     * inspects the bytes.
     */
    public ByteString getMsgContent() {
        TraceWeaver.i(64562);
        ByteString byteString = msgContent;
        TraceWeaver.o(64562);
        return byteString;
    }

    public void setMsgContent(ByteString msgContent) {
        TraceWeaver.i(64564);
        this.msgContent = msgContent;
        TraceWeaver.o(64564);
    }

    @Override
    public String toString() {
        TraceWeaver.i(64571);
        // msgContent is appended through ByteString's own toString, not as decoded text.
        String result = "GetBattleRetRsp{" +
                "ret=" + ret +
                ", battleMode=" + battleMode +
                ", msgContent=" + msgContent +
                '}';
        TraceWeaver.o(64571);
        return result;
    }
}
